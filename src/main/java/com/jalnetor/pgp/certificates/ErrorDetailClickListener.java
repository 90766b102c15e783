/*
 * Click listener for one certificate path row; a tap asks the owning CertPathDialog to show that
 * row's item as full text.
 */
package com.jalnetor.pgp.certificates;

import android.view.View;

class ErrorDetailClickListener implements View.OnClickListener {
	final CertPathDialog dialog;
	private final Object item;

	ErrorDetailClickListener(CertPathDialog dialog, Object item) {
		this.dialog = dialog;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		dialog.showMessage(item);
	}
}
