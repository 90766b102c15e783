/*
 * Finds the secret key for a key id through PgpKeys, then unlocks it with a passphrase obtained
 * through PassphraseCallback; returns null when no secret ring holds the key.
 */
package com.jalnetor.pgp.svc;

import com.jalnetor.pgp.PgpCertificateHelper;
import com.jalnetor.pgp.lookup.PrivateKeyLookup;
import com.jalnetor.pgp.passphrase.PassphraseSource;

import org.bouncycastle.openpgp.PGPPrivateKey;
import org.bouncycastle.openpgp.PGPSecretKey;

class PassphrasePrivateKeyProvider implements PrivateKeyLookup {
	@Override
	public PGPPrivateKey findPrivateKey(long keyId) throws Exception {
		PGPSecretKey sk = PgpKeys.getSecretKey(keyId);
		if (sk == null)
			return null;

		// Open PGP secret key.
		PassphraseSource pass = new PassphraseCallback(this);
		PGPPrivateKey k = PgpCertificateHelper.extractPrivateKeyFor(sk, pass);
		return k;
	}
}
