package com.jalnetor.pgp.service;

import android.content.Context;

/**
 * Gives a screen the program's theme before its views are made.
 */
public final class ThemeHelper {
	private ThemeHelper() {
	}

	public static void applyTheme(Context context) {
		// Uses the theme set for the whole application, not the activity's own.
		context.setTheme(context.getApplicationInfo().theme);
	}
}
