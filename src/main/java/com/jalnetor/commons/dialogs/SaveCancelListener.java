/*
 * Cancel button handler for the save dialog; cancelling fires the dialog's cancel listener, which
 * cancels the save.
 */
package com.jalnetor.commons.dialogs;

import android.content.DialogInterface;

class SaveCancelListener implements DialogInterface.OnClickListener {

	final SaveProgressDialog owner;

	SaveCancelListener(SaveProgressDialog owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
