/*
 * Runs on the UI thread to create an indeterminate progress dialog that the user cannot cancel
 * while the code is exchanged. It stores the dialog on the owner, where the finish and fail
 * runnables dismiss it.
 */
package com.jalnetor.clouds.gdrive;

import android.app.ProgressDialog;

import com.jalnetor.clouds.constants.CloudType;
import com.jalnetor.clouds.model.CloudLogin;
import com.jalnetor.clouds.webauth.CloudAuthenticator;

class ShowProgressRunnable implements Runnable {

	private final CloudLogin		request;
	final GDriveLoginOp	owner;

	ShowProgressRunnable(GDriveLoginOp owner, CloudLogin request) {
		this.owner = owner;
		this.request = request;
	}

	@Override
	public void run() {
		owner.progressDialog = new ProgressDialog(request.activity);
		owner.progressDialog.setIndeterminate(true);
		// The message is the name at index 2 of CloudType.NAMES, the same type number that
		// GDriveDescriptor uses, followed by the shared loading string.
		String loading = CloudType.NAMES[2] + " " + request.activity.getResources().getString(CloudAuthenticator.loadingStringId);
		owner.progressDialog.setMessage(loading);
		owner.progressDialog.setCancelable(false);
		owner.progressDialog.show();
	}
}
