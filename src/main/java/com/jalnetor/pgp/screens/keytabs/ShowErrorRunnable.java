/*
 * Carries an exception to KeysTabsActivity.showError, so the error can be shown from a posted
 * Runnable.
 */
package com.jalnetor.pgp.screens.keytabs;

class ShowErrorRunnable implements Runnable {
	final KeysTabsActivity activity;
	private final Exception error;

	ShowErrorRunnable(KeysTabsActivity keysTabsActivity, Exception error) {
		this.activity = keysTabsActivity;
		this.error = error;
	}

	@Override
	public void run() {
		activity.showError(error);
	}
}
