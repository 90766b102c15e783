package com.jalnetor.commons.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stores a list of strings (e-mail addresses and the like) in one text column, a line each.
 */
public final class StringListCodec {
	private StringListCodec() {
	}

	/**
	 * null and an empty list both give "", which decode returns as an empty list.
	 */
	public static String encode(List<String> values) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; values != null && i < values.size(); i++) {
			sb.append(i == 0 ? "" : "\n").append(values.get(i));
		}
		return sb.toString();
	}

	public static List<String> decode(String text) {
		// split drops trailing empty pieces, and a value holding a line break splits in two, so
		// such values don't come back as stored. The list returned may be changed by the caller.
		return text == null || text.length() == 0 ? new ArrayList<String>()
				: new ArrayList<String>(Arrays.asList(text.split("\n")));
	}
}
