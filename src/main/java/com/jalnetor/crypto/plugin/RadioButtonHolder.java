/*
 * Holds a single radio button, bound from R.id.radio by ViewBinders.createRadioButton.
 */
package com.jalnetor.crypto.plugin;

import android.widget.RadioButton;

public class RadioButtonHolder {
	public RadioButton radioButton;
}
