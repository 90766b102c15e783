/*
 * Cancel listener for the file name dialog that forwards every cancellation to the owner's
 * onCancelled hook.
 */
package com.jalnetor.commons.dialogs;

import android.content.DialogInterface;

class FileNameDismissListener implements DialogInterface.OnCancelListener {

	final FileNameDialog owner;

	FileNameDismissListener(FileNameDialog owner) {
		this.owner = owner;
	}

	public void onCancel(DialogInterface dialog) {
		owner.onCancelled();
	}
}
