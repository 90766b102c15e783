package com.jalnetor.pgp;

import java.security.cert.CertSelector;
import java.security.cert.Certificate;

/**
 * Selects every certificate of a CertStore.
 */
class AnyCertificateSelector implements CertSelector {
	@Override
	public boolean match(Certificate cert) {
		return true;
	}

	@Override
	public Object clone() {
		// Holds no state, so a fresh instance serves as the clone.
		return new AnyCertificateSelector();
	}
}
