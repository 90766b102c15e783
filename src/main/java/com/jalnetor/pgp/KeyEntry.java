/*
 * Mutable holder pairing a label and alias with a certificate and its private key.
 */
package com.jalnetor.pgp;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;

public class KeyEntry {
	public String label;
	public String alias;
	public X509Certificate certificate;
	public PrivateKey privateKey;
}
