/*
 * On key-down of Enter or D-pad center, submits the holder and consumes the key when a submit
 * listener is set. Otherwise it returns false so the view handles the key as usual.
 */
package com.jalnetor.commons.holder;

import android.view.KeyEvent;
import android.view.View;

class EnterKeyListener implements View.OnKeyListener {
	final EditTextHolder holder;

	EnterKeyListener(EditTextHolder binding) {
		this.holder = binding;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only ACTION_DOWN counts, so one press does not submit twice.
		if (event.getAction() == KeyEvent.ACTION_DOWN
			&& (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
			if (holder.submitListener != null) {
				holder.submit();
				return true;
			}
		}

		return false;
	}
}
