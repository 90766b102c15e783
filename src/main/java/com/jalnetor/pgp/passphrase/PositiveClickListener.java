/*
 * OK-button handler for the pass-phrase dialog. It copies the field's text into the shared result
 * slot before dismissing. Dismissing then, through DismissListener, releases the thread waiting in
 * askPassword.
 */
package com.jalnetor.pgp.passphrase;

import android.content.DialogInterface;
import android.widget.EditText;

import com.jalnetor.commons.utils.CollectionUtils;

class PositiveClickListener implements DialogInterface.OnClickListener {
	private final String[] result;
	private final EditText password;

	PositiveClickListener(String[] result, final EditText password) {
		this.result = result;
		this.password = password;
	}

	@Override
	public void onClick(final DialogInterface dlg, int which) {
		AskPassword.log("Dialog. On positive button click.");
		result[0] = CollectionUtils.textOf(password);
		dlg.dismiss();
	}
}
