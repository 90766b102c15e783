/*
 * Static helpers that start a mode on the activity, and finish or retitle an a_2. The finish and
 * retitle helpers do nothing when given null, so callers may pass an a_2 that is not yet assigned.
 */
package com.jalnetor.ui;

import android.support.v7.app.ActionBarActivity;
import android.support.v7.c.a_2;
import android.support.v7.c.b;

public class ActionModeUtils {

	public static void startActionMode(ActionBarActivity activity, b callback) {
		activity.a(callback);
	}

	public static void finishActionMode(a_2 mode) {
		if (mode != null)
			mode.c();
	}

	public static void setActionModeTitle(a_2 mode, String title) {
		if (mode != null)
			mode.b(title);
	}
}
