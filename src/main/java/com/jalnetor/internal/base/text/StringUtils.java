package com.jalnetor.internal.base.text;

import java.util.regex.Pattern;

/**
 * Null-safe string tests and joins.
 */
public final class StringUtils {
	private StringUtils() {
	}

	public static boolean isNullOrEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isEmpty(String s) {
		return isNullOrEmpty(s);
	}

	public static boolean isNotEmpty(String s) {
		return !isNullOrEmpty(s);
	}

	public static String join(Iterable<?> items, String separator) {
		StringBuilder sb = new StringBuilder();
		for (Object item : items) {
			// The separator depends on the text so far, not the position: ["", "a"] joined with
			// "," gives "a". Null items append "null".
			if (sb.length() > 0) {
				sb.append(separator);
			}
			sb.append(item);
		}
		return sb.toString();
	}

	public static String join(int[] items, String separator) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < items.length; i++) {
			// Position decides here: [1, 2, 3] joined with ", " gives "1, 2, 3"; an empty array
			// gives "".
			sb.append(i == 0 ? "" : separator).append(items[i]);
		}
		return sb.toString();
	}

	/**
	 * Splits at each occurrence of the literal separator.
	 */
	public static String[] split(String s, String separator) {
		// quote() makes regex characters literal, and -1 keeps trailing empty parts: "a,,b," split
		// at "," gives ["a", "", "b", ""].
		return s.split(Pattern.quote(separator), -1);
	}

	/**
	 * True when the text holds any of the parts.
	 */
	public static boolean contains(String s, String... parts) {
		if (s != null) {
			for (String part : parts) {
				// Null parts are skipped; a null text gives false.
				if (part != null && s.contains(part)) {
					return true;
				}
			}
		}
		return false;
	}

	public static boolean containsAny(String s, String... parts) {
		return contains(s, parts);
	}

	public static boolean containsIgnoreCase(String s, String part) {
		// toLowerCase() uses the default locale.
		return s != null && part != null && s.toLowerCase().contains(part.toLowerCase());
	}

	public static boolean equalsIgnoreCase(String a, String b) {
		// Two nulls count as equal; null against text does not.
		return a == null ? b == null : a.equalsIgnoreCase(b);
	}

	public static boolean startsWith(String s, String prefix) {
		return s != null && prefix != null && s.startsWith(prefix);
	}

	public static boolean startsWithAny(String s, String... prefixes) {
		for (String prefix : prefixes) {
			if (startsWith(s, prefix)) {
				return true;
			}
		}
		return false;
	}

	public static boolean isOneOf(String s, String... values) {
		for (String value : values) {
			// A null value matches only a null text.
			if (value == null ? s == null : value.equals(s)) {
				return true;
			}
		}
		return false;
	}

	public static int indexOf(String s, String part) {
		return indexOf(s, part, 0);
	}

	public static int indexOf(String s, String part, int from) {
		// -1 when either is null, like a miss.
		return s == null || part == null ? -1 : s.indexOf(part, from);
	}

	/**
	 * Trims the text; null stays null.
	 */
	public static String normalize(String s) {
		return s == null ? null : s.trim();
	}

	public static char[] toChars(String s) {
		return s == null ? null : s.toCharArray();
	}
}
