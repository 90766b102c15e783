/*
 * Turns the gap between two dates into a short relative phrase. It prefers the DateUtils wording,
 * prefixed with shortFormat. If that throws UnknownFormatConversionException, it builds a fixed
 * phrase from TimeSpan, prefixed with longFormat instead.
 */
package com.jalnetor.ui;

import android.text.format.DateUtils;

import com.jalnetor.commons.utils.CollectionUtils;

import java.util.Date;
import java.util.UnknownFormatConversionException;

public class RelativeTimeFormatter {

	public static String formatRelativeTime(Date date, Date now, String shortFormat, String longFormat) {
		String out = "";
		try {
			out = getRelativeTimeSpan(date, now);
			out = joinNonEmpty(shortFormat, out);
		} catch (UnknownFormatConversionException e) {
			// fall back to a fixed English wording
			out = formatElapsed(date, now);
			out = joinNonEmpty(longFormat, out);
		}
		return out;
	}

	private static String joinNonEmpty(String prefix, String text) {
		// With prefix "Saved" and text "5 mins ago." the result is "Saved 5 mins ago."; a prefix
		// that isNullOrEmpty accepts leaves the text unchanged.
		if (!CollectionUtils.isNullOrEmpty(prefix))
			text = prefix + " " + text;
		return text;
	}

	private static String formatElapsed(Date date, Date now) {
		TimeSpan span = new TimeSpan(date, now);
		// Only the largest nonzero unit is shown. A span of 1 day 5 hours gives "1 day.", 0 days 2
		// hours gives "2 hours.", and 0 minutes gives "less than a minute ago."; only the minute
		// forms end with "ago.".
		return span.days == 0 ?
				(span.hours == 0 ?
						(span.minutes == 0 ? "less than a minute ago." : span.minutes == 1 ? "1 min ago." : String.format("%s mins ago.", span.minutes))
						: span.hours == 1 ? String.format("%s hour.", span.hours) : String.format("%s hours.", span.hours)
				)
				: span.days == 1 ? String.format("%s day.", span.days) : String.format("%s days.", span.days);
	}

	private static String getRelativeTimeSpan(Date date, Date now) {
		// Passes 0 for both the minimum resolution and the flags, then casts the returned
		// CharSequence to String.
		return (String) DateUtils.getRelativeTimeSpanString(date.getTime(), now.getTime(), 0L, 0);
	}
}
