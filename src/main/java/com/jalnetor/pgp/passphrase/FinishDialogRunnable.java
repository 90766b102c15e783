/*
 * Close action for the pass-phrase dialog. It finishes the host, which must be an Activity or the
 * cast throws. It then runs onClose through runOnce, where the shared continued flag stops a
 * second run from onDestroy.
 */
package com.jalnetor.pgp.passphrase;

import android.app.Activity;
import android.content.Context;

class FinishDialogRunnable implements Runnable {
	final PasswordLifecycle owner;
	private final Context context;
	private final Runnable onClose;
	private final boolean[] continued;

	FinishDialogRunnable(PasswordLifecycle owner, Context context, Runnable onClose, boolean[] continued) {
		this.owner = owner;
		this.context = context;
		this.onClose = onClose;
		this.continued = continued;
	}

	@Override
	public void run() {
		AskPassword.log("Handling dialog destroy.");
		((Activity) context).finish();
		AskPassword.runOnce(onClose, continued);
	}
}
