package com.jalnetor.commons.utils;

import android.os.Bundle;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Puts values into a Bundle, each by the Bundle type that fits it.
 */
public class BundleUtils {

	public static void putValue(Bundle bundle, String key, Integer value) {
		// The Integer is unboxed, so a null value throws NullPointerException.
		bundle.putInt(key, value);
	}

	public static void putValue(Bundle bundle, String key, String value) {
		bundle.putString(key, value);
	}

	public static void putValue(Bundle bundle, String key, int[] value) {
		bundle.putIntArray(key, value);
	}

	public static void putPairs(Bundle bundle, String key1, String value1, String key2, String value2) {
		bundle.putString(key1, value1);
		bundle.putString(key2, value2);
	}

	public static void putPairs(Bundle bundle, String key1, String value1, String key2, char[] value2) {
		bundle.putString(key1, value1);
		bundle.putCharArray(key2, value2);
	}

	public static void putStringList(Bundle bundle, String key, List<String> value) {
		// Copied into an ArrayList, as the Bundle needs; a null list stays null.
		bundle.putStringArrayList(key, value == null ? null : new ArrayList<String>(value));
	}

	public static void putFile(Bundle bundle, String key, File file) {
		// File is Serializable, so it is stored as a Serializable, and getFile casts it back.
		bundle.putSerializable(key, file);
	}

	public static File getFile(Bundle bundle, String key) {
		// Null for a missing key. A key holding another type throws ClassCastException.
		return (File) bundle.getSerializable(key);
	}
}
