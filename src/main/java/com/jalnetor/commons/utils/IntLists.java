package com.jalnetor.commons.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores a list of numbers in one text column, separated by commas; null stays null.
 */
public final class IntLists {
	private IntLists() {
	}

	public static String join(List<Integer> values) {
		if (values == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < values.size(); i++) {
			// For example, [1, 2, 3] gives "1,2,3", and an empty list gives "", which parse reads
			// back as an empty list.
			sb.append(i == 0 ? "" : ",").append(values.get(i));
		}
		return sb.toString();
	}

	public static List<Integer> parse(String text) {
		if (text == null) {
			return null;
		}
		List<Integer> values = new ArrayList<Integer>();
		for (String value : text.split(",")) {
			// Empty pieces are skipped, so "1,,2" gives [1, 2]. A piece that isn't a plain
			// integer, even " 2", throws NumberFormatException.
			if (value.length() > 0) {
				values.add(Integer.valueOf(value));
			}
		}
		return values;
	}
}
