/*
 * Defines how a key record is found by a BigInteger key id.
 */
package com.jalnetor.pgp.lookup;

import com.jalnetor.pgp.model.KeyRecord;

import java.math.BigInteger;

public interface KeyLookup {
	KeyRecord findKey(BigInteger keyId);
}
