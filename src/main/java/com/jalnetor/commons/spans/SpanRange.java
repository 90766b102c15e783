package com.jalnetor.commons.spans;

/**
 * Where a span sits in a text, and its flags.
 */
public class SpanRange {
	/**
	 * Positions as Spanned reports them: -1 for start and end when the span is not in the text.
	 */
	public final int start;
	public final int end;
	public final int flags;

	public SpanRange(int start, int end, int flags) {
		this.start = start;
		this.end = end;
		this.flags = flags;
	}
}
