/*
 * Adapts PgpKeys.getPublicKey to PublicKeyLookup, returning null when no stored ring holds the id.
 */
package com.jalnetor.pgp.svc;

import com.jalnetor.pgp.lookup.PublicKeyLookup;

import org.bouncycastle.openpgp.PGPPublicKey;

class PublicKeyProviderImpl implements PublicKeyLookup {
	@Override
	public PGPPublicKey findPublicKey(long keyId) throws Exception {
		PGPPublicKey key = PgpKeys.getPublicKey(keyId);
		return key;
	}
}
