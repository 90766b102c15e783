package com.jalnetor.pgp.screens.keytabs;

/**
 * Shows a failed .cer/.crt import on the UI thread.
 */
class ImportDerFailureRunnable implements Runnable {

	final KeysTabsActivity activity;
	private final Exception error;

	ImportDerFailureRunnable(KeysTabsActivity activity, Exception error) {
		this.activity = activity;
		this.error = error;
	}

	@Override
	public void run() {
		// Passes the exception on unchanged. showError6 decides how it is shown.
		activity.showError6(error);
	}
}
