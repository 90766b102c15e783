package com.jalnetor.commons.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.jalnetor.commons.dependency.ContextTracker;

/**
 * Short messages shown in a Toast.
 */
public final class ToastUtils {
	private ToastUtils() {
	}

	/**
	 * One Toast for showText to reuse, so a new message replaces the text instead of making
	 * another toast.
	 */
	public static Toast createToast(Activity activity) {
		return Toast.makeText(activity, "", Toast.LENGTH_SHORT);
	}

	public static void showText(Toast toast, String text) {
		toast.setText(text);
		toast.show();
	}

	public static void showToast(String text) {
		// Must run on a thread with a Looper, as Toast.makeText requires.
		Toast.makeText(ContextTracker.get(Context.class), text, Toast.LENGTH_SHORT).show();
	}
}
