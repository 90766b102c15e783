package com.jalnetor.commons.diagnostic;

import android.util.Log;

/**
 * Diagnostic log by tag. A tag is enabled when Android's log level for it allows DEBUG.
 */
public final class Track {
	private static final String TAG = "Track";

	private Track() {
	}

	public static boolean isEnabled(String tag) {
		return Log.isLoggable(tag, Log.DEBUG);
	}

	public static boolean isDisabled(String tag) {
		return !isEnabled(tag);
	}

	public static void me(String tag, String format, Object... args) {
		Log.d(tag, args.length == 0 ? format : String.format(format, args));
	}

	public static void it(String message, String tag) {
		Log.d(tag, message);
	}

	public static void it(Throwable e) {
		Log.w(TAG, e);
	}
}
