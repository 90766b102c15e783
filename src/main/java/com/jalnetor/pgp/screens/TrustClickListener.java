/*
 * Forwards a click on the trust button to the dialog's overridable onTrustClicked hook.
 */
package com.jalnetor.pgp.screens;

import android.view.View;

class TrustClickListener implements View.OnClickListener {

	final CertificateDialog dialog;

	TrustClickListener(CertificateDialog certificateDialog) {
		dialog = certificateDialog;
	}

	@Override
	public void onClick(View view) {
		dialog.onTrustClicked();
	}

}
