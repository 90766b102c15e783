/*
 * Supplies pass-phrases by key id or by key record; the id lookup may throw CancellationException.
 */
package com.jalnetor.pgp.passphrase;

import com.jalnetor.pgp.model.KeyRecord;

import java.util.concurrent.CancellationException;

public interface PassphraseSource {
	String getPassphrase(long keyId) throws CancellationException;

	String getPassphraseFor(KeyRecord key);
}
