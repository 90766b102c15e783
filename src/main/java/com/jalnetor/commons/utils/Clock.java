package com.jalnetor.commons.utils;

import java.util.Date;

/**
 * The current time and conversions between milliseconds and seconds.
 */
public final class Clock {
	private Clock() {
	}

	public static Date now() {
		return new Date();
	}

	public static long toSeconds(long millis) {
		// Rounds toward zero: 1999 ms gives 1 s, and -1999 ms gives -1 s.
		return millis / 1000;
	}

	public static long elapsedSeconds(long millis) {
		return toSeconds(millis);
	}

	public static long secondsToMillis(long seconds) {
		// Overflows for more than Long.MAX_VALUE / 1000 seconds.
		return seconds * 1000;
	}

	public static boolean isAfter(Date date, Date other) {
		return date.after(other);
	}

	public static boolean isBefore(Date date, Date other) {
		return date.before(other);
	}

	public static long millisBetween(Date later, Date earlier) {
		// Negative when later is in fact before earlier.
		return later.getTime() - earlier.getTime();
	}
}
