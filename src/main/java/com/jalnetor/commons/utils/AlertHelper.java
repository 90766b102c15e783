package com.jalnetor.commons.utils;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Shows a message in an alert with one button that closes it.
 */
public final class AlertHelper {
	private AlertHelper() {
	}

	public static void show(Context context, String message) {
		// A null listener on OK means the button only closes the dialog.
		new AlertDialog.Builder(ContextUtils.themed(context)).setMessage(message)
				.setPositiveButton(android.R.string.ok, null).show();
	}
}
