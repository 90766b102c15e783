/*
 * Records and queries whether a certificate is trusted, keyed by its formatted SHA-1 fingerprint
 * in the certificates table; each change also passes the certificate, key and new flag to a
 * CertificateCallback.
 */
package com.jalnetor.pgp;

import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.pgp.database.CertificatesTable;

import java.security.cert.X509Certificate;

public class CertificateTrustHelper {

	public void addTrusted( X509Certificate certificate ) {
		String sha1 = toKey( certificate );
		// The table is written before the callback, so a listener that calls isTrusted sees the
		// new value.
		getTrustStore().setTrusted( sha1, true );

		CollectionUtils.listenerOf( CertificateCallback.class ).onCertificate( certificate, sha1, true );
	}

	public void removeTrusted( X509Certificate certificate ) {
		String sha1 = toKey( certificate );

		getTrustStore().setTrusted( sha1, false );

		CollectionUtils.listenerOf( CertificateCallback.class ).onCertificate( certificate, sha1, false );
	}

	public boolean isTrusted( X509Certificate certificate ) {
		String sha1 = toKey( certificate );
		return getTrustStore().isTrusted( sha1 );
	}

	private CertificatesTable getTrustStore() {
		return PgpCertificateHelper.getCertificatesDao();
	}

	/**
	 * The fingerprint is the only key, so certificates with equal SHA-1 share one trust entry.
	 */
	private String toKey( X509Certificate certificate ) {
		return PgpCertificateHelper.formatFingerprint( PgpCertificateHelper.getSha1Bytes( certificate ) );
	}
}
