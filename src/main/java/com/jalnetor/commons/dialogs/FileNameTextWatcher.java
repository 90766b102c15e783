/*
 * Text watcher for the file name field. Only afterTextChanged does any work: it asks the owner to
 * re-check whether OK should be enabled for the new text.
 */
package com.jalnetor.commons.dialogs;

import android.text.Editable;
import android.text.TextWatcher;

class FileNameTextWatcher implements TextWatcher {

	final FileNameDialog owner;

	FileNameTextWatcher(FileNameDialog owner) {
		this.owner = owner;
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// an interface requirement
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// an interface requirement
	}

	public void afterTextChanged(Editable s) {
		owner.updateOkButton();
	}
}
