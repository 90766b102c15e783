/*
 * Success step posted through runOnUi after a save task finishes: it dismisses the save dialog,
 * shows a localized done toast, then runs the caller's success callback.
 */
package com.jalnetor.commons.dialogs;

import com.jalnetor.commons.utils.ToastUtils;
import com.jalnetor.commons.utils.CollectionUtils;

class SaveDoneTask implements Runnable {

	final SaveTask parent;
	private final SaveProgressDialog dialog;
	private final Runnable onSuccess;

	SaveDoneTask(SaveTask parent, SaveProgressDialog dialog, Runnable onSuccess) {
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
