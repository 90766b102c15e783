/*
 * Failure step posted through runOnUi when a save task throws: it dismisses the save dialog, then
 * passes the exception to the error callback.
 */
package com.jalnetor.commons.dialogs;

class SaveErrorTask implements Runnable {

	final SaveTask parent;
	private final SaveProgressDialog dialog;
	private final ErrorCallback onFailure;
	private final Exception e;

	SaveErrorTask(SaveTask parent, SaveProgressDialog dialog, ErrorCallback onFailure, Exception e) {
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
