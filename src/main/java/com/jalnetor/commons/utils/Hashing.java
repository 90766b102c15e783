package com.jalnetor.commons.utils;

import com.elmelia.HexUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Hashing {

	/**
	 * The SHA-1 digest of the text's UTF-8 bytes, in upper-case hex.
	 */
	public static String hash(String text) {
		try {
			// SHA-1 and UTF-8 must exist on every Java platform, so the catches below should not
			// fire. The digest is always 20 bytes.
			byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(HexUtils.byteToHex(b));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
}
