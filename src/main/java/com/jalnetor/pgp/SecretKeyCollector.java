/*
 * A packet visitor that adds every visited secret key to the caller's list, then continues the
 * base visitor's handling.
 */
package com.jalnetor.pgp;

import java.util.List;

import org.bouncycastle.openpgp.PGPSecretKey;

class SecretKeyCollector extends PgpPacketVisitor {

	private final List secretKeys;

	SecretKeyCollector(List keys) {
		secretKeys = keys;
	}

	@Override
	protected void visitSecretKey(PGPSecretKey secretKey) throws Exception {
		secretKeys.add(secretKey);
		super.visitSecretKey(secretKey);
	}

}
