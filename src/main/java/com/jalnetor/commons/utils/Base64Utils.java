/*
 * Base64-encodes and decodes strings, singly or in place across a list. SDK level 7 or lower uses
 * the Apache codec, and higher levels use android.util.Base64. Input text becomes bytes with the
 * platform default charset. Results become text with Charsets.DEFAULT from level 9 up. Null input
 * gives null.
 */
package com.jalnetor.commons.utils;

import android.os.Build;

import java.util.List;

import org.apache.commons.codec.binary.Base64;

public class Base64Utils {
	/**
	 * -1 means not yet determined; any other value, including one from setSdkVersion, is used as
	 * is by getSdkVersion.
	 */
	private static int sdkVersion = -1;

	public static String encodeBase64(String string) {
		return string == null ? null
				: getSdkVersion() <= 7 ?
						bytesToString(encodeBase64Apache(string)) :
						bytesToString(encodeBase64Android(string));
	}

	public static String decodeBase64(String string) {
		return string == null ? null
				: getSdkVersion() <= 7 ?
						bytesToString(decodeBase64Apache(string)) :
						bytesToString(decodeBase64Android(string));
	}

	public static byte[] encodeBase64Apache(String string) {
		return string == null ? null : Base64.encodeBase64(string.getBytes());
	}

	public static byte[] encodeBase64Android(String string) {
		return string == null ? null : android.util.Base64.encode(string.getBytes(), android.util.Base64.NO_WRAP);
	}

	public static byte[] decodeBase64Apache(String string) {
		return string == null ? null : Base64.decodeBase64(string.getBytes());
	}

	public static byte[] decodeBase64Android(String string) {
		return string == null ? null : android.util.Base64.decode(string, 0);
	}

	public static void setSdkVersion(int sdkVersion) {
		Base64Utils.sdkVersion = sdkVersion;
	}

	private static int getSdkVersion() {
		if (sdkVersion != -1) {
			return sdkVersion;
		}

		try {
			sdkVersion = Build.VERSION.SDK_INT;
		} catch (NoClassDefFoundError e) {
			sdkVersion = 7;
		}
		return sdkVersion;
	}

	private static String bytesToString(byte[] bytes) {
		// Example: at level 8 encoding already uses the Android codec, but this still decodes
		// bytes with the platform default charset.
		return getSdkVersion() >= 9 ? new String(bytes, Charsets.DEFAULT) : new String(bytes);
	}

	public static void encodeAllBase64(List<String> missedFiles) {
		for (int i = 0, c = missedFiles.size(); i < c; i++) {
			String file = missedFiles.get(i);
			file = encodeBase64(file);
			missedFiles.set(i, file);
		}
	}

	public static void decodeAllBase64(List<String> list) {
		for (int i = 0, c = list.size(); i < c; i++) {
			String file = list.get(i);
			file = decodeBase64(file);
			list.set(i, file);
		}
	}
}
