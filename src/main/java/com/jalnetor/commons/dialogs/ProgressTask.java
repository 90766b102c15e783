/*
 * Body of a plain progress job: it runs the save action with the shared cancel token and listener,
 * then posts exactly one completion step through the host's runOnUi.
 */
package com.jalnetor.commons.dialogs;

import android.app.ProgressDialog;

import com.jalnetor.activity.UiHost;
import com.jalnetor.commons.diagnostic.Track;
import com.jalnetor.commons.cancellation.CancelToken;
import com.jalnetor.i.progress.ProgressListener;

class ProgressTask implements Runnable {

	private final SaveAction action;
	private final CancelToken cancelToken;
	private final ProgressListener listener;
	private final UiHost activity;
	private final ProgressDialog dialog;
	private final Runnable onSuccess;
	private final ErrorCallback onFailure;

	ProgressTask(SaveAction action, CancelToken cancelToken, ProgressListener listener, UiHost activity,
			ProgressDialog dialog, Runnable onSuccess, ErrorCallback onFailure) {
		this.action = action;
		this.cancelToken = cancelToken;
		this.listener = listener;
		this.activity = activity;
		this.dialog = dialog;
		this.onSuccess = onSuccess;
		this.onFailure = onFailure;
	}

	public void run() {
		try {
			action.execute(cancelToken, listener);
			// Reached only if execute returned normally; the success step dismisses the dialog
			// before calling onSuccess.
			activity.runOnUi(new ProgressDoneTask(this, dialog, onSuccess));
		} catch (Exception e) {
			// Any Exception, whether from execute or from posting the success step, is tracked and
			// then routed to onFailure instead of escaping run.
			Track.it(e);
			activity.runOnUi(new ProgressErrorTask(this, dialog, onFailure, e));
		}
	}

}
