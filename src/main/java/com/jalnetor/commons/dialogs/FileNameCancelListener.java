/*
 * Cancel button handler for the file name dialog: it cancels the dialog, which in turn fires the
 * dialog's cancel listener.
 */
package com.jalnetor.commons.dialogs;

import android.content.DialogInterface;

class FileNameCancelListener implements DialogInterface.OnClickListener {

	final FileNameDialog owner;

	FileNameCancelListener(FileNameDialog owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
