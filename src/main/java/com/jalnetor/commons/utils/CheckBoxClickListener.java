/*
 * Forwards each click on a CheckBox to a PasswordVisibilityListener, passing the box's checked
 * state as it stands after the click; PasswordToggle wires this up.
 */
package com.jalnetor.commons.utils;

import android.view.View;
import android.widget.CheckBox;

import com.jalnetor.commons.eventing.PasswordVisibilityListener;

class CheckBoxClickListener implements View.OnClickListener {
	private final PasswordVisibilityListener callback;
	private final CheckBox checkBox;

	CheckBoxClickListener(PasswordVisibilityListener callback, CheckBox checkBox) {
		this.callback = callback;
		this.checkBox = checkBox;
	}

	@Override
	public void onClick(View v) {
		callback.onPasswordVisibilityChanged(checkBox.isChecked());
	}
}
