/*
 * UI-thread action that closes the key screen, then opens the error screen for the given
 * exception; showFatalError posts it.
 */
package com.jalnetor.pgp.hkp;

import com.jalnetor.errors.activity.ErrorActivity;

class KeyErrorRunnable implements Runnable {
	final HkpKeyActivity activity;
	private final Exception error;

	KeyErrorRunnable(HkpKeyActivity activity, Exception error) {
		this.activity = activity;
		this.error = error;
	}

	@Override
	public void run() {
		activity.finish();
		ErrorActivity.show(activity.getUiContext(), error);
	}
}
