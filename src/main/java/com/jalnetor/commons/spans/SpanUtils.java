package com.jalnetor.commons.spans;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class SpanUtils {

	public static Object foregroundColor(int color) {
		return new ForegroundColorSpan(color);
	}

	/**
	 * Appends the text with every given span covering it.
	 */
	public static void appendStyled(SpannableStringBuilder ssb, CharSequence text, Object... spans) {
		// Taken before the append so that the spans cover only the new text.
		int start = ssb.length();
		ssb.append(text);
		for (Object span : spans) {
			// Exclusive at both ends, so text inserted right next to this run does not take its
			// style.
			ssb.setSpan(span, start, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}

	/**
	 * A new spannable copy of the text, every character of it covered by every span.
	 */
	public static CharSequence styled(CharSequence text, Object... spans) {
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		appendStyled(ssb, text, spans);
		return ssb;
	}

	public static SpanRange getSpanRange(Spanned text, Object span) {
		return new SpanRange(text.getSpanStart(span), text.getSpanEnd(span), text.getSpanFlags(span));
	}

	/**
	 * The plain text, without spans; null stays null.
	 */
	public static String toText(Spanned text) {
		return text == null ? null : text.toString();
	}
}
