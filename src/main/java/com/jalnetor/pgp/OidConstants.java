/*
 * Dotted OID strings for the signature, cipher and key algorithms that SignatureAlgorithmNames
 * maps to names. SHA256_WITH_RSA_OID and SHA256_WITH_RSA_ALT_OID hold the same string, so lookups
 * cannot tell them apart.
 */
package com.jalnetor.pgp;

public interface OidConstants {
	String TRIPLE_DES_OID = "1.2.840.113549.3.7";
	String AES_128_OID = "2.16.840.1.101.3.4.1.2";
	String AES_192_OID = "2.16.840.1.101.3.4.1.22";
	String AES_256_OID = "2.16.840.1.101.3.4.1.42";
	String MD5_WITH_RSA_OID = "1.2.840.113549.1.1.4";
	String SHA1_WITH_RSA_OID = "1.2.840.113549.1.1.5";
	String SHA256_WITH_RSA_OID = "1.2.840.113549.1.1.11";
	String SHA256_WITH_RSA_MGF1_OID = "0.4.0.127.0.7.2.2.2.1.4";
	String SHA256_WITH_RSA_ALT_OID = "1.2.840.113549.1.1.11";
	String SHA1_WITH_DSA_OID = "1.2.840.10040.4.3";
	String SHA256_WITH_DSA_OID = "2.16.840.1.101.3.4.3.2";
	String RSA_OID = "1.2.840.113549.1.1.1";
	String RSAES_OAEP_OID = "1.2.840.113549.1.1.7";
	String DSA_OID = "1.2.840.10040.4.1";
}
