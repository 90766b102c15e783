/*
 * Progress listener for the save dialog. Each report is wrapped in a SaveProgressUpdate and posted
 * through the host's runOnUi, so the dialog's views are changed only inside that posted runnable.
 */
package com.jalnetor.commons.dialogs;

import com.jalnetor.activity.UiHost;
import com.jalnetor.i.progress.ProgressListener;

class SaveProgressListener implements ProgressListener {

	final SaveProgressDialog dialog;
	private final UiHost activity;

	SaveProgressListener(SaveProgressDialog dialog, UiHost activity) {
		this.dialog = dialog;
		this.activity = activity;
	}

	public void onProgress(Object sender, long processed, long final_) {
		Runnable run;
		run = new SaveProgressUpdate(this, processed, final_);
		activity.runOnUi(run);
	}

	
}
