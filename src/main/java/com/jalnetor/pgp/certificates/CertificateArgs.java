/*
 * Bundles a date and a certificate list with either a CertificateInfo key or a single
 * X509Certificate. Each constructor sets only one of those two, so the other stays null, and
 * callers must check which one is present.
 */
package com.jalnetor.pgp.certificates;

import com.jalnetor.pgp.screens.keytabs.CertificateInfo;

import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.List;

public class CertificateArgs {
	public CertificateInfo key;
	public Date date;
	public List<X509Certificate> certificates;
	public X509Certificate certificate;

	public CertificateArgs(CertificateInfo key, Date date, List<X509Certificate> certificates) {
		this.key = key;
		this.date = date;
		this.certificates = certificates;
	}

	public CertificateArgs(X509Certificate certificate, Date date, List<X509Certificate> certificates) {
		this.certificate = certificate;
		this.date = date;
		this.certificates = certificates;
	}
}
