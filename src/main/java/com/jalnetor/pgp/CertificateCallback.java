package com.jalnetor.pgp;

import java.security.cert.X509Certificate;

/**
 * Receives each certificate whose trust changes, with the SHA-1 fingerprint it is stored under and
 * its new trust flag.
 */
public interface CertificateCallback {
	void onCertificate(X509Certificate certificate, String fingerprint, boolean trusted);
}
