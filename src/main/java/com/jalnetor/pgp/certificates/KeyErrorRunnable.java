/*
 * Ends the key screen after a failure: it finishes KeyActivity and then opens ErrorActivity for
 * the exception, using the activity's UI context.
 */
package com.jalnetor.pgp.certificates;

import com.jalnetor.errors.activity.ErrorActivity;

class KeyErrorRunnable implements Runnable {
	final KeyActivity activity;
	private final Exception exception;

	KeyErrorRunnable(KeyActivity activity, Exception exception) {
		this.activity = activity;
		this.exception = exception;
	}

	@Override
	public void run() {
		activity.finish();
		ErrorActivity.show(activity.getUiContext(), exception);
	}
}
