package com.jalnetor.clouds.gdrive;

import com.jalnetor.clouds.model.CloudLogin;

/**
 * Dismisses the progress dialog and reports the error on the UI thread.
 */
class FailLoginRunnable implements Runnable {

	private final CloudLogin		request;
	final GDriveLoginOp	owner;
	private final Exception	e;

	FailLoginRunnable(GDriveLoginOp owner, CloudLogin request, Exception e) {
		this.owner = owner;
		this.request = request;
		this.e = e;
	}

	@Override
	public void run() {
		owner.progressDialog.dismiss();
		request.callback.onError(e, request.activity);
	}

}
