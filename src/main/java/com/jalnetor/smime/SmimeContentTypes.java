/*
 * Holds MIME Content-Type values for S/MIME signed data, detached signatures and certificates-only
 * messages.
 */
package com.jalnetor.smime;

public class SmimeContentTypes {
	public static final String signedDataType = "application/pkcs7-mime; name=smime.p7m; smime-type=signed-data";
	public static final String signatureType = "application/pkcs7-signature; name=smime.p7s; smime-type=signed-data";
	public static final String certsOnlyType = "application/pkcs7-mime; name=smime.p7c; smime-type=certs-only";
}
