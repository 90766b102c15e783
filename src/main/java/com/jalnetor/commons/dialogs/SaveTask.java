/*
 * Body of a save-dialog job: it runs the action with the shared token and the dialog's listener,
 * then posts one completion step through runOnUi that dismisses the dialog.
 */
package com.jalnetor.commons.dialogs;

import com.jalnetor.activity.UiHost;
import com.jalnetor.commons.diagnostic.Track;
import com.jalnetor.commons.cancellation.CancelToken;
import com.jalnetor.i.progress.ProgressListener;

class SaveTask implements Runnable {

	private final SaveAction action;
	private final CancelToken cancelToken;
	private final ProgressListener listener;
	private final UiHost activity;
	private final SaveProgressDialog dialog;
	private final Runnable onSuccess;
	private final ErrorCallback onFailure;

	SaveTask(SaveAction action, CancelToken cancelToken, ProgressListener listener, UiHost activity,
			SaveProgressDialog dialog, Runnable onSuccess, ErrorCallback onFailure) {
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
			activity.runOnUi(new SaveDoneTask(this, dialog, onSuccess));
		} catch (Exception e) {
			Track.it(e);
			// Any Exception, whether from execute or from posting the done step, is tracked and
			// then sent to onFailure rather than escaping run.
			activity.runOnUi(new SaveErrorTask(this, dialog, onFailure, e));
		}
	}

}
