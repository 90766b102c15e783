/*
 * Shows a failed PEM import's exception through showError6, which uses the class name when the
 * message is empty.
 */
package com.jalnetor.pgp.screens.keytabs;

class ImportPemFailureRunnable implements Runnable {

	final KeysTabsActivity activity;
	private final Exception error;

	ImportPemFailureRunnable(KeysTabsActivity activity, Exception error) {
		this.activity = activity;
		this.error = error;
	}

	@Override
	public void run() {
		activity.showError6(error);
	}
}
