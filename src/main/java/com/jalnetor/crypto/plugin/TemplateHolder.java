/*
 * Holds a buttons layout, a cancel button, a buttons line layout and a text view, filled by
 * ViewBinders.createTemplate.
 */
package com.jalnetor.crypto.plugin;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TemplateHolder {
	public LinearLayout buttonsLayout;
	public Button cancelButton;
	public LinearLayout buttonsLineLayout;
	public TextView textView;
}
