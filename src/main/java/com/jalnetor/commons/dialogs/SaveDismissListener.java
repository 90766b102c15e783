/*
 * Cancel listener for the save dialog that forwards cancellation to the owner's onCancelled, which
 * the implementation uses to cancel the token.
 */
package com.jalnetor.commons.dialogs;

import android.content.DialogInterface;

class SaveDismissListener implements DialogInterface.OnCancelListener {

	final SaveProgressDialog owner;

	SaveDismissListener(SaveProgressDialog owner) {
		this.owner = owner;
	}

	public void onCancel(DialogInterface dialog) {
		owner.onCancelled();
	}
}
