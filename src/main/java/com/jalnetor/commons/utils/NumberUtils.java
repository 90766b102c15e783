package com.jalnetor.commons.utils;

/**
 * Number comparisons.
 */
public final class NumberUtils {
	private NumberUtils() {
	}

	public static int compare(long a, long b) {
		// Long.compare avoids the overflow that a - b would give, for example with Long.MIN_VALUE
		// - 1.
		return Long.compare(a, b);
	}
}
