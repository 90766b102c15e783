/*
 * Runs on the UI thread once Drive sign-in has produced credentials: it closes the progress dialog
 * stored on the shared GDriveLoginOp, if one was shown, then hands the credentials to the caller's
 * callback.
 */
package com.jalnetor.clouds.gdrive;

import com.jalnetor.clouds.model.CloudLogin;
import com.jalnetor.clouds.model.Credentials;

class FinishLoginRunnable implements Runnable {

	private final Credentials	account;
	private final CloudLogin		request;
	final GDriveLoginOp	owner;

	FinishLoginRunnable(GDriveLoginOp owner, CloudLogin request, Credentials account) {
		this.owner = owner;
		this.request = request;
		this.account = account;
	}

	@Override
	public void run() {
		// Убрать индикатор загрузки
		if (owner.progressDialog != null)
			owner.progressDialog.dismiss();
		// Отдать аккаунт
		request.callback.onResult(account);
	}
}
