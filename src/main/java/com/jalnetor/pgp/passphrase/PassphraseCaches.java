/*
 * Two process-wide caches, one per record type, created when this class is first used.
 */
package com.jalnetor.pgp.passphrase;

import com.jalnetor.pgp.model.PairRecord;

public class PassphraseCaches {

	public static PassphraseCache pgpCache = new PassphraseCache(PairRecord.TYPE_ONE);
	public static PassphraseCache alternateCache = new PassphraseCache(PairRecord.TYPE_TWO);
}
