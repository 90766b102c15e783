/*
 * Save dialog that, when cancelled, cancels the cancel token shared with the running save task.
 */
package com.jalnetor.commons.dialogs;

import android.content.Context;

import com.jalnetor.activity.UiHost;
import com.jalnetor.commons.cancellation.CancelToken;

class SaveProgressDialogImpl extends SaveProgressDialog {

	private final CancelToken cancelToken;

	SaveProgressDialogImpl(Context context, UiHost owner, String title, CancelToken cancelToken) {
		super(context, owner, title);
		this.cancelToken = cancelToken;
	}

	protected void onCancelled() {
		cancelToken.cancel();
	}
}
