package com.jalnetor.clouds.utils.web;

import com.jalnetor.commons.utils.CollectionUtils;

import java.util.Locale;
import java.util.Map;

/**
 * MIME types of the key, signature and encrypted-file extensions the platform's table lacks.
 */
public class MimeTypeResolver {

	private static MimeTypeResolver		instance;

	private final Map<String, String>	types	= CollectionUtils.newHashMap();

	private MimeTypeResolver() {
		types.put("asc", "application/pgp-keys");
		types.put("gpg", "application/pgp-encrypted");
		types.put("pgp", "application/pgp-encrypted");
		types.put("sig", "application/pgp-signature");
		types.put("p7m", "application/pkcs7-mime");
		types.put("p7s", "application/pkcs7-signature");
		types.put("cer", "application/pkix-cert");
		types.put("crt", "application/x-x509-ca-cert");
		types.put("der", "application/x-x509-ca-cert");
		types.put("pem", "application/x-pem-file");
		types.put("p12", "application/x-pkcs12");
		types.put("pfx", "application/x-pkcs12");
	}

	public static synchronized MimeTypeResolver getInstance() {
		if (instance == null)
			instance = new MimeTypeResolver();
		return instance;
	}

	/**
	 * Null for an unknown extension.
	 */
	public String getMimeType(String extension) {
		return types.get(extension.toLowerCase(Locale.US));
	}
}
