package com.jalnetor.commons.diagnostic;

import java.util.List;

/**
 * Stack frames as text, one "at" line each.
 */
public final class StackTraceFormatter {
	private StackTraceFormatter() {
	}

	/**
	 * Each frame ends with a newline, and an empty list gives an empty string.
	 */
	public static String format(List<StackTraceElement> elements) {
		StringBuilder sb = new StringBuilder();
		for (StackTraceElement e : elements) {
			sb.append("\tat ").append(e).append('\n');
		}
		return sb.toString();
	}
}
