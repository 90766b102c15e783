/*
 * Clears OneDriveLogin's dialog reference when the login dialog closes, so a later dismissDialog
 * call does not dismiss it a second time.
 */
package com.jalnetor.clouds.onedrive.operations;

import android.content.DialogInterface;

class OneDriveDismissListener implements DialogInterface.OnDismissListener {

	final OneDriveLogin owner;

	OneDriveDismissListener(OneDriveLogin owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		owner.loginDialog = null;
	}

}
