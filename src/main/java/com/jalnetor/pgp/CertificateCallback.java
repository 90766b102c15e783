package com.jalnetor.pgp;

import java.security.cert.X509Certificate;

/**
 * Receives each certificate with its PEM text and the isIncluded flag.
 */
public interface CertificateCallback {
	void onCertificate(X509Certificate certificate, String certificatePem, boolean isIncluded);
}
