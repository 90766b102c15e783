/*
 * Plain public-field holder for a private key with its user IDs, bit strengths and a signature
 * count.
 */
package com.jalnetor.pgp;

import java.util.List;

import org.bouncycastle.openpgp.PGPPrivateKey;

public class PgpKeyResult {
	public PGPPrivateKey privateKey;
	public List<String> userIds;
	public List<Integer> bitStrengths;
	public int signatureCount;
}
