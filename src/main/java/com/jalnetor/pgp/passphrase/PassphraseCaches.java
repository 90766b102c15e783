package com.jalnetor.pgp.passphrase;

/**
 * Two caches kept apart by their cache type value in the shared table.
 */
public class PassphraseCaches {

	public static PassphraseCache pgpCache = new PassphraseCache(1);
	public static PassphraseCache alternateCache = new PassphraseCache(2);
}
