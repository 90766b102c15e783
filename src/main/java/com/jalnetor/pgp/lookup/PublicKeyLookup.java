/*
 * Defines how a PGP public key is found by a long key id.
 */
package com.jalnetor.pgp.lookup;

import org.bouncycastle.openpgp.PGPPublicKey;

public interface PublicKeyLookup {
	PGPPublicKey findPublicKey(long keyID) throws Exception;
}
