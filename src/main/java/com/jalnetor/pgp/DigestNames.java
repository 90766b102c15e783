package com.jalnetor.pgp;

import org.flipcastle.openpgp.PGPException;
import org.flipcastle.openpgp.PGPUtil;

import com.jalnetor.commons.utils.CollectionUtils;

public class DigestNames {
	/**
	 * Prefixes the library's digest name with "pgp-" and lowercases it; a PGPException from the
	 * lookup propagates.
	 */
	public static String digestAlgorithmName(int digestAlgorithm) throws PGPException {
	    String name = "pgp-" + CollectionUtils.toLowerCase(PGPUtil.getDigestName(digestAlgorithm));
	    return name;
	}
}
