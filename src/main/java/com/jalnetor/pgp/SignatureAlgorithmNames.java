/*
 * Maps a dotted OID string to an algorithm name by comparing it with OidConstants values in turn
 * and returning on the first match. An OID that matches none is returned unchanged.
 */
package com.jalnetor.pgp;

import com.jalnetor.commons.utils.CollectionUtils;

/**
 * Maps OID values to algorithm names.
 */
public class SignatureAlgorithmNames {

	/**
	 * Converts the OID value into an algorithm name.
	 */
	public static String oidToAlgorithmName(String oid) {

		String SHA1_WITH_RSA = "SHA1withRSA";
		String SHA256_WITH_RSA = "SHA256withRSA";
		String MD5_WITH_RSA = "MD5withRSA";
		String SHA256_WITH_RSA_AND_MGF_1 = "SHA256withRSAandMGF1";

		String SHA1_WITH_DSA = "SHA1withDSA";
		String SHA256_WITH_DSA = "SHA256withDSA";

		String TRIPLE_DES = "TripleDES";
		String AES_128 = "AES_128_CBC";
		String AES_192 = "AES_192_CBC";
		String AES_256 = "AES_256_CBC";

		String RSA = "RSA";
		String RSAES_OAEP = "RSAES_OAEP";
		String DSA = "DSA";

		// First match wins, so the string shared with SHA256_WITH_RSA_ALT_OID always maps to
		// SHA256withRSA.
		if (CollectionUtils.areEqual(oid, OidConstants.SHA1_WITH_RSA_OID)) {
			return SHA1_WITH_RSA;
		}
		if (CollectionUtils.areEqual(oid, OidConstants.SHA256_WITH_RSA_OID)) {
			return SHA256_WITH_RSA;
		}
		if (CollectionUtils.areEqual(oid, OidConstants.MD5_WITH_RSA_OID)) {
			return MD5_WITH_RSA;
		}
		if (CollectionUtils.areEqual(oid, OidConstants.SHA256_WITH_RSA_MGF1_OID)) {
			return SHA256_WITH_RSA_AND_MGF_1;
		}

		if (CollectionUtils.areEqual(oid, OidConstants.SHA1_WITH_DSA_OID)) {
			return SHA1_WITH_DSA;
		}
		if (CollectionUtils.areEqual(oid, OidConstants.SHA256_WITH_DSA_OID)) {
			return SHA256_WITH_DSA;
		}

		if (CollectionUtils.areEqual(oid, OidConstants.TRIPLE_DES_OID)) {
			return TRIPLE_DES;
		}
		if (CollectionUtils.areEqual(oid, OidConstants.AES_128_OID)) {
			return AES_128;
		}
		if (CollectionUtils.areEqual(oid, OidConstants.AES_192_OID)) {
			return AES_192;
		}
		if (CollectionUtils.areEqual(oid, OidConstants.AES_256_OID)) {
			return AES_256;
		}

		if (CollectionUtils.areEqual(oid, OidConstants.RSA_OID)) {
			return RSA;
		}
		if (CollectionUtils.areEqual(oid, OidConstants.RSAES_OAEP_OID)) {
			return RSAES_OAEP;
		}
		if (CollectionUtils.areEqual(oid, OidConstants.DSA_OID)) {
			return DSA;
		}

		// Unknown input falls through unchanged: "1.2.3" returns "1.2.3".
		return oid;
	}
}
