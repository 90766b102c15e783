/*
 * Runs on the UI thread to open the sign-in dialog at the authorization URL built by GDriveHelper.
 * The dialog receives the same LoginRequest whose latch the background login thread is waiting on.
 */
package com.jalnetor.clouds.gdrive;

import com.jalnetor.clouds.gdrive.auth.AuthDialog;
import com.jalnetor.clouds.gdrive.model.login.LoginRequest;
import com.jalnetor.clouds.gdrive.util.GDriveHelper;

class ShowDialogRunnable implements Runnable {

	private final LoginRequest		request;
	final GDriveLoginOp	owner;

	ShowDialogRunnable(GDriveLoginOp owner, LoginRequest request) {
		this.owner = owner;
		this.request = request;
	}

	@Override
	public void run() {
		String url = GDriveHelper.buildAuthUrl();
		new AuthDialog(request, url).show();
	}
}
