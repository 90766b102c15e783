/*
 * Shows the error from a failed key import with showError6, reaching the activity through the
 * import task that created it.
 */
package com.jalnetor.pgp.screens.keytabs;

class ImportKeyFailureRunnable implements Runnable {

	final ImportKeyFileRunnable importTask;
	private final Exception error;

	ImportKeyFailureRunnable(ImportKeyFileRunnable importTask, Exception error) {
		this.importTask = importTask;
		this.error = error;
	}

	@Override
	public void run() {
		importTask.activity.showError6(error);
	}
}
