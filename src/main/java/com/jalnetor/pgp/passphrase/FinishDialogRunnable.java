package com.jalnetor.pgp.passphrase;

import android.app.Activity;
import android.content.Context;

/**
 * Runs on dialog dismiss: closes the host activity, then releases the caller once.
 */
class FinishDialogRunnable implements Runnable {
	final PasswordLifecycle owner;
	private final Context context;
	private final Runnable onClose;
	private final boolean[] continued;

	FinishDialogRunnable(PasswordLifecycle owner1, Context context1, Runnable onClose1, boolean[] continued1) {
		owner = owner1;
		context = context1;
		onClose = onClose1;
		continued = continued1;
	}

	@Override
	public void run() {
		AskPassword.log("Handling dialog destroy.");
		((Activity) context).finish();
		AskPassword.runOnce(onClose, continued);
	}
}
