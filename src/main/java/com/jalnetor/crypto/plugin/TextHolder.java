/*
 * Holds one text view looked up from R.id.text, filled by ViewBinders.createText.
 */
package com.jalnetor.crypto.plugin;

import android.widget.TextView;

public class TextHolder {
	public TextView textView;
}
