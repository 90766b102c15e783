/*
 * Turns a BouncyCastle hash algorithm tag into a digest name prefixed with "pgp-". The name comes
 * from the local getDigestName table and is lower-cased with CollectionUtils.toLowerCase.
 */
package com.jalnetor.pgp;

import org.bouncycastle.bcpg.HashAlgorithmTags;
import org.bouncycastle.openpgp.PGPException;

import com.jalnetor.commons.utils.CollectionUtils;

public class DigestNames {
	/**
	 * Tags outside the eight known ones make getDigestName throw PGPException, so callers never
	 * receive a name for an unsupported digest.
	 */
	public static String digestAlgorithmName(int digestAlgorithm) throws PGPException {
	    String name = "pgp-" + CollectionUtils.toLowerCase(getDigestName(digestAlgorithm));
	    return name;
	}

	/**
	 * The names PGPUtil.getDigestName gives, which BouncyCastle 1.49 does not make public.
	 */
	private static String getDigestName(int hashAlgorithm) throws PGPException {
		switch (hashAlgorithm) {
		case HashAlgorithmTags.SHA1:
			return "SHA1";
		case HashAlgorithmTags.MD2:
			return "MD2";
		case HashAlgorithmTags.MD5:
			return "MD5";
		case HashAlgorithmTags.RIPEMD160:
			return "RIPEMD160";
		case HashAlgorithmTags.SHA256:
			return "SHA256";
		case HashAlgorithmTags.SHA384:
			return "SHA384";
		case HashAlgorithmTags.SHA512:
			return "SHA512";
		case HashAlgorithmTags.SHA224:
			return "SHA224";
		// Any other valid tag, such as TIGER or HAVAL, also ends up here.
		default:
			throw new PGPException("unknown hash algorithm tag in getDigestName: " + hashAlgorithm);
		}
	}
}
