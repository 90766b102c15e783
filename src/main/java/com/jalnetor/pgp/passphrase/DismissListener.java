/*
 * Dialog dismiss listener that logs and runs the given action; createDialog passes a
 * FinishDialogRunnable.
 */
package com.jalnetor.pgp.passphrase;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {
	private final Runnable dismiss;

	DismissListener(Runnable dismiss) {
		this.dismiss = dismiss;
	}

	@Override
	public void onDismiss(DialogInterface arg0) {
		AskPassword.log("Dialog. On dismiss.");
		dismiss.run();
	}
}
