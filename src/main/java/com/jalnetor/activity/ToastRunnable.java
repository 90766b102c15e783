/*
 * Shows a message in the activity's shared, lazily made Toast; showToast posts it to the UI
 * thread.
 */
package com.jalnetor.activity;

import android.widget.Toast;

import com.jalnetor.commons.utils.ToastUtils;

class ToastRunnable implements Runnable {

	final MyActivity activity;
	private final String message;

	ToastRunnable(MyActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		Toast toast = activity.getToast();
		ToastUtils.showText(toast, message);
	}
}
