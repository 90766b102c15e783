/*
 * Success step posted through runOnUi after a progress task finishes: it closes the progress
 * dialog, shows a localized done toast, then runs the caller's success callback.
 */
package com.jalnetor.commons.dialogs;

import android.app.ProgressDialog;

import com.jalnetor.commons.utils.ToastUtils;
import com.jalnetor.commons.utils.CollectionUtils;

class ProgressDoneTask implements Runnable {

	final ProgressTask parent;
	private final ProgressDialog dialog;
	private final Runnable onSuccess;

	ProgressDoneTask(ProgressTask parent, ProgressDialog dialog, Runnable onSuccess) {
		this.parent = parent;
		this.dialog = dialog;
		this.onSuccess = onSuccess;
	}

	public void run() {
		dialog.dismiss();
		ToastUtils.showToast(CollectionUtils.localize("Done."));
		onSuccess.run();
	}
}
