/*
 * Holds one row of a certificate chain display: subject, issuer, lookup status, optional
 * certificate and the path-review errors filed against it. Rows either wrap an X509Certificate,
 * taking subject and issuer from its DNs, or stand alone as placeholder or not-found rows carrying
 * only names and text.
 */
package com.jalnetor.pgp.screens.keytabs;

import com.jalnetor.commons.utils.CollectionUtils;

import java.math.BigInteger;
import java.security.Principal;
import java.security.cert.X509Certificate;
import java.util.List;

import org.bouncycastle.i18n.ErrorBundle;

public class CertChainEntry {
	public Principal subject;
	public Principal issuer;
	public CertStatus status;
	public BigInteger serialNumber;
	public byte[] fingerprint;
	/**
	 * Starts as an empty list so errors can be appended without a null check, though
	 * CertChainLoader may replace it with the reviewer's list.
	 */
	public List<ErrorBundle> errors = CollectionUtils.newList();
	public CharSequence description;
	public X509Certificate certificate;

	public CertChainEntry() {
	}

	public CertChainEntry(Principal subject, Principal issuer, CertStatus status) {
		this.subject = subject;
		this.issuer = issuer;
		this.status = status;
	}

	public CertChainEntry(Principal subject, Principal issuer,
			String description) {
		this.subject = subject;
		this.issuer = issuer;
		this.description = description;
	}

	public CertChainEntry(X509Certificate certificate) {
		this(certificate, (String) null);
	}

	public CertChainEntry(X509Certificate certificate, String description) {
		// Subject and issuer come from the certificate's DNs, so the certificate must be non-null.
		this(certificate.getSubjectDN(), certificate.getIssuerDN(), description);
		this.certificate = certificate;
	}

	public CertChainEntry(X509Certificate certificate, CertStatus status) {
		// Passes through the description constructor, so description stays null and only status is
		// set.
		this(certificate);
		this.status = status;
	}

	/**
	 * Text for this row's status; see CertStatus.describe for which of the two colours applies.
	 */
	public CharSequence getStatusText(int color1, int color2) {
		return CertStatus.describe(status, color1, color2);
	}
}
