/*
 * Carries an exception from a search so the search activity's showError can report it when the
 * runnable runs.
 */
package com.jalnetor.pgp.hkp;

class ShowSearchErrorRunnable implements Runnable {
	final HkpSearchActivity activity;

	private final Exception error;

	ShowSearchErrorRunnable(HkpSearchActivity activity, Exception error) {
		this.activity = activity;
		this.error = error;
	}

	@Override
	public void run() {
		activity.showError(error);
	}
}
