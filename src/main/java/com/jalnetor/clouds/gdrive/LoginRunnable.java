/*
 * Thread body started by GDriveLoginOp.login. It runs the whole blocking sign-in sequence away
 * from the UI thread.
 */
package com.jalnetor.clouds.gdrive;

import com.jalnetor.clouds.model.CloudLogin;

class LoginRunnable implements Runnable {

	private final CloudLogin		request;
	final GDriveLoginOp	owner;

	LoginRunnable(GDriveLoginOp owner, CloudLogin request) {
		this.owner = owner;
		this.request = request;
	}

	@Override
	public void run() {
		owner.loginInBackground(request);
	}
}
