/*
 * Finds the secret key for a key id through PgpKeys and unlocks it with the helper's default
 * password, without any prompt; returns null when no secret ring holds the key.
 */
package com.jalnetor.pgp.svc;

import com.jalnetor.pgp.PgpCertificateHelper;
import com.jalnetor.pgp.lookup.PrivateKeyLookup;

import org.bouncycastle.openpgp.PGPPrivateKey;
import org.bouncycastle.openpgp.PGPSecretKey;

class PlainPrivateKeyProvider implements PrivateKeyLookup {
	@Override
	public PGPPrivateKey findPrivateKey(long keyId) throws Exception {
		PGPSecretKey sk = PgpKeys.getSecretKey(keyId);
		if (sk == null)
			return null;

		// Open PGP secret key.
		String password = PgpCertificateHelper.getDefaultPassword();
		PGPPrivateKey k = PgpCertificateHelper.extractPrivateKey(sk, password);
		return k;
	}
}
