/*
 * A packet visitor that adds every visited public key to the caller's list, then continues the
 * base visitor's handling.
 */
package com.jalnetor.pgp;

import java.util.List;

import org.bouncycastle.openpgp.PGPPublicKey;

class PublicKeyCollector extends PgpPacketVisitor {

	private final List publicKeys;

	PublicKeyCollector(List keys) {
		publicKeys = keys;
	}

	@Override
	protected void visitPublicKey(PGPPublicKey publicKey) throws Exception {
		publicKeys.add(publicKey);
		super.visitPublicKey(publicKey);
	}
}
