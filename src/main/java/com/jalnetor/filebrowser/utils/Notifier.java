package com.jalnetor.filebrowser.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short notices of the browser, shown as toasts.
 */
public class Notifier {

	public static void show(Context context, int stringId) {
		// Toasts need a thread with a Looper, so call this from the UI thread.
		Toast.makeText(context, ResourceUtils.getString(stringId), Toast.LENGTH_SHORT).show();
	}
}
