/*
 * Supplies passphrases by key id, asking PgpCertificateHelper.requestPassphrase each time; a
 * lookup by KeyRecord is not supported and throws UnexpectedException.
 */
package com.jalnetor.pgp.svc;

import com.jalnetor.pgp.PgpCertificateHelper;
import com.jalnetor.pgp.model.KeyRecord;
import com.jalnetor.pgp.passphrase.PassphraseSource;
import com.elmelia.UnexpectedException;

import java.util.concurrent.CancellationException;

class PassphraseCallback implements PassphraseSource {
	final PassphrasePrivateKeyProvider provider;

	PassphraseCallback(PassphrasePrivateKeyProvider provider) {
		this.provider = provider;
	}

	@Override
	public String getPassphraseFor(KeyRecord rec) {
		throw new UnexpectedException();
	}

	@Override
	public String getPassphrase(long keyId) throws CancellationException {
		// Whatever the helper returns is passed on unchanged; the declared CancellationException
		// is not caught here.
		String password = PgpCertificateHelper.requestPassphrase(keyId);
		return password;
	}
}
