package com.jalnetor.logging;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;

/**
 * Copies a row's check state into its TagItem when the user taps the row.
 */
class TagCheckListener implements OnClickListener {

	final TagAdapter adapter;
	private final TagItem item;
	private final CheckBox checkbox;

	TagCheckListener(TagAdapter adapter, TagItem item, CheckBox checkbox) {
		this.adapter = adapter;
		this.item = item;
		this.checkbox = checkbox;
	}

	@Override
	public void onClick(View v) {
		// Stores the box's state after the tap. Nothing else is changed here, the settings
		// included.
		item.checked = checkbox.isChecked();
	}
}
