/*
 * Lets the shared list adapter serve the certificate path dialog by handing each row's view and
 * item back to CertPathDialog.bindItemView.
 */
package com.jalnetor.pgp.certificates;

import android.content.Context;
import android.view.View;

class CertPathAdapter extends ItemListAdapter {

	final CertPathDialog dialog;

	CertPathAdapter(CertPathDialog dialog, Context context, int layoutId) {
		super(context, layoutId);
		this.dialog = dialog;
	}

	@Override
	protected void bindItemView(View view, Object item) {
		dialog.bindItemView(view, item);
	}
}
