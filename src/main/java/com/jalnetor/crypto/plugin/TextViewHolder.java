/*
 * Carries one public reference to a text view, assigned by callers.
 */
package com.jalnetor.crypto.plugin;

import android.widget.TextView;

public class TextViewHolder {

	public TextView textView;
}
