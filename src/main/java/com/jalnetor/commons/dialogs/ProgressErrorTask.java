/*
 * Failure step posted through runOnUi when a progress task throws: it closes the progress dialog,
 * then hands the caught exception to the caller's error callback.
 */
package com.jalnetor.commons.dialogs;

import android.app.ProgressDialog;

class ProgressErrorTask implements Runnable {

	final ProgressTask parent;
	private final ProgressDialog dialog;
	private final ErrorCallback onFailure;
	private final Exception e;

	ProgressErrorTask(ProgressTask parent, ProgressDialog dialog, ErrorCallback onFailure, Exception e) {
		this.parent = parent;
		this.dialog = dialog;
		this.onFailure = onFailure;
		this.e = e;
	}

	public void run() {
		dialog.dismiss();
		onFailure.onError(e);
	}
}
