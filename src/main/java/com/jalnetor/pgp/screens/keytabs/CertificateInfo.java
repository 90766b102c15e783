/*
 * Plain holder for one certificate's issuer, subject, serial number and public key bytes, with
 * public mutable fields.
 */
package com.jalnetor.pgp.screens.keytabs;

import java.math.BigInteger;

import org.bouncycastle.asn1.x500.X500Name;

public class CertificateInfo {

	public X500Name issuer;
	public X500Name subject;
	public BigInteger serialNumber;
	public byte[] publicKey;

}
