/*
 * OK button handler: reads the trimmed file name from the owner and passes it to the subclass's
 * onFileNameEntered.
 */
package com.jalnetor.commons.dialogs;

import android.content.DialogInterface;

class FileNameOkListener implements DialogInterface.OnClickListener {

	final FileNameDialog owner;

	FileNameOkListener(FileNameDialog owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		String fileName = owner.getFileName();
		owner.onFileNameEntered(fileName);
	}
}
