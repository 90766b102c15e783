package com.jalnetor.commons.diagnostic;

import android.util.Log;

import com.jalnetor.logging.LogStore;

/**
 * Diagnostic log by tag. A tag is enabled when Android's log level for it allows DEBUG, or when the
 * logging settings log it; its lines also go to LogStore, for the log screen.
 */
public final class Track {
	private static final String TAG = "Track";

	private Track() {
	}

	/**
	 * me and it do not check this; they always write to both logs.
	 */
	public static boolean isEnabled(String tag) {
		return Log.isLoggable(tag, Log.DEBUG) || LogStore.isEnabled(tag);
	}

	public static boolean isDisabled(String tag) {
		return !isEnabled(tag);
	}

	public static void me(String tag, String format, Object... args) {
		// Without args the format is used as is, so a lone '%' in a plain message does not throw.
		String message = args.length == 0 ? format : String.format(format, args);
		Log.d(tag, message);
		LogStore.add(tag, message);
	}

	public static void it(String message, String tag) {
		Log.d(tag, message);
		LogStore.add(tag, message);
	}

	/**
	 * Throwables go under this class's own tag, at warn level, with the full trace in LogStore.
	 */
	public static void it(Throwable e) {
		Log.w(TAG, e);
		LogStore.add(TAG, Log.getStackTraceString(e));
	}
}
