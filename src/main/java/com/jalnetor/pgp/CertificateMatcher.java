/*
 * A predicate that is true for a certificate entry when PgpCertificateHelper.isSignedBy accepts
 * the stored certificate paired with the entry's certificate.
 */
package com.jalnetor.pgp;

import com.elmelia.Func;

import java.security.cert.X509Certificate;

class CertificateMatcher implements Func<CertificateEntry, Boolean> {
	private final X509Certificate certificate;

	CertificateMatcher(X509Certificate certificate) {
		this.certificate = certificate;
	}

	@Override
	public Boolean apply(CertificateEntry obj) {
		return PgpCertificateHelper.isSignedBy(certificate, obj.certificate);
	}
}
