package com.jalnetor.filebrowser;

import com.jalnetor.commons.diagnostic.Track;

/**
 * Debug log of the file browser, under its own tag.
 */
public class BrowserLog {

	public static final String TAG = "FileBrowser";

	/**
	 * Every message goes under TAG, so the browser's lines can be filtered together.
	 */
	public static void log(String format, Object... args) {
		Track.me(TAG, format, args);
	}
}
