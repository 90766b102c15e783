/*
 * UI-thread action that shows an HTTP error message in statusView and hides the import button, so
 * nothing is imported after a failure.
 */
package com.jalnetor.pgp.hkp;

import android.view.View;

class ShowErrorRunnable implements Runnable {
	final HkpKeyActivity activity;
	private final String error;

	ShowErrorRunnable(HkpKeyActivity activity, String error) {
		this.activity = activity;
		this.error = error;
	}

	@Override
	public void run() {
		activity.statusView.showText(error);
		activity.statusView.setImportButtonVisibility(View.GONE);
	}
}
