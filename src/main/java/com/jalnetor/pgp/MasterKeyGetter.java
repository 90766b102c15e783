/*
 * A function that reports whether a secret key is a master key, using PGPSecretKey.isMasterKey.
 */
package com.jalnetor.pgp;

import com.elmelia.Func;

import org.bouncycastle.openpgp.PGPSecretKey;

class MasterKeyGetter implements Func<PGPSecretKey, Boolean> {
	@Override
	public Boolean apply(PGPSecretKey obj) {
		return obj.isMasterKey();
	}
}
