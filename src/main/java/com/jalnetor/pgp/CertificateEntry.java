package com.jalnetor.pgp;

import java.security.cert.X509Certificate;

/**
 * Pairs an X.509 certificate with a KeySource in two public mutable fields.
 */
public class CertificateEntry {
	public X509Certificate certificate;
	public KeySource details;
}
