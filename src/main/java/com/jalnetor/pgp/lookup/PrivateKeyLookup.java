/*
 * Defines how a PGP private key is found by a long key id.
 */
package com.jalnetor.pgp.lookup;

import org.bouncycastle.openpgp.PGPPrivateKey;

public interface PrivateKeyLookup {
	PGPPrivateKey findPrivateKey(long keyID) throws Exception;
}
