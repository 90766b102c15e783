/*
 * Carries an exception caught elsewhere so the key activity's showError can report it when the
 * runnable runs.
 */
package com.jalnetor.pgp.hkp;

class ShowKeyErrorRunnable implements Runnable {
	final HkpKeyActivity activity;
	private final Exception error;

	ShowKeyErrorRunnable(HkpKeyActivity activity, Exception error) {
		this.activity = activity;
		this.error = error;
	}

	@Override
	public void run() {
		activity.showError(error);
	}
}
