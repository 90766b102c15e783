/*
 * Applies visibility changes to a password EditText and, if asked, clears its text on the first
 * change only.
 */
package com.jalnetor.commons.utils;

import android.widget.EditText;

import com.jalnetor.commons.eventing.PasswordVisibilityListener;

class PasswordToggleListener implements PasswordVisibilityListener {
	private final boolean clearOnFirstToggle;
	private final EditText editText;

	/**
	 * Set to true on the first change and never reset.
	 */
	boolean cleared;

	PasswordToggleListener(boolean isClearOnFirstUse, EditText passwordEdit) {
		clearOnFirstToggle = isClearOnFirstUse;
		editText = passwordEdit;
		cleared = false;
	}

	@Override
	public void onPasswordVisibilityChanged(boolean isVisible) {
		if (clearOnFirstToggle && !cleared) {
			cleared = true;
			editText.setText("");
		}

		// The selection is read before the transformation is switched and restored afterwards, and
		// focus is requested again, so the cursor keeps its place.
		int h1 = editText.getSelectionStart();
		int h2 = editText.getSelectionEnd();
		if (isVisible) {
			PasswordToggle.showPassword(editText);
		} else {
			PasswordToggle.maskPassword(editText);
		}

		editText.setSelection(h1, h2);
		editText.requestFocus();
	}
}
