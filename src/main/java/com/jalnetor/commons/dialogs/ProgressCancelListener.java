/*
 * Cancel listener for the plain progress dialog. Cancelling the dialog cancels the shared token
 * that the running action was given.
 */
package com.jalnetor.commons.dialogs;

import android.content.DialogInterface;

import com.jalnetor.commons.cancellation.CancelToken;

class ProgressCancelListener implements DialogInterface.OnCancelListener {

	private final CancelToken cancelToken;

	ProgressCancelListener(CancelToken cancelToken) {
		this.cancelToken = cancelToken;
	}

	public void onCancel(DialogInterface dialog) {
		this.cancelToken.cancel();
	}
}
