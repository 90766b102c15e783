/*
 * Pairs a content text view with a label text view, filled by ViewBinders.createContentLabel.
 */
package com.jalnetor.crypto.plugin;

import android.widget.TextView;

public class ContentLabelHolder {
	public TextView contentView;
	public TextView labelView;
}
