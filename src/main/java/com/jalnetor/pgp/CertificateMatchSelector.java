package com.jalnetor.pgp;

import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.util.Selector;

/**
 * Selects every certificate of a store.
 */
class CertificateMatchSelector implements Selector {
	@Override
	public boolean match(Object obj) {
		// Only certificate holders match. Objects of any other type are skipped.
		return obj instanceof X509CertificateHolder;
	}

	@Override
	public Object clone() {
		return new CertificateMatchSelector();
	}
}
