package com.jalnetor.commons.utils;

import com.elmelia.Func;

import java.util.Locale;

/**
 * Functions from one string to another, for mapping lists of strings.
 */
public class StringTransforms {
	/**
	 * Trims and lowercases, so e-mail addresses compare in one form; null stays null.
	 */
	public static final Func<String, String> NORMALIZE = new Normalize();

	private static class Normalize implements Func<String, String> {
		@Override
		public String apply(String value) {
			// Locale.ROOT gives the same result on every device. Under a Turkish locale, "I" would
			// lowercase to a dotless "ı".
			return value == null ? null : value.trim().toLowerCase(Locale.ROOT);
		}
	}
}
