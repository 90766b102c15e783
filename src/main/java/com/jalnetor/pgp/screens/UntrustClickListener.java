/*
 * Forwards a click on the untrust button to the dialog's overridable onUntrustClicked hook.
 */
package com.jalnetor.pgp.screens;

import android.view.View;

class UntrustClickListener implements View.OnClickListener {

	final CertificateDialog dialog;

	UntrustClickListener(CertificateDialog certificateDialog) {
		dialog = certificateDialog;
	}

	@Override
	public void onClick(View view) {
		dialog.onUntrustClicked();
	}

}
