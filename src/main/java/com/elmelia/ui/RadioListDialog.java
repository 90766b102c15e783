/*
 * A single-choice dialog that shows one radio button per adapter item inside a scrolling
 * RadioGroup. The constructor prepares an AlertDialog.Builder with a cancel button and the content
 * view. setTitle and setOkListener change that builder, so they only take effect before the first
 * show, which creates the dialog once and reuses it. setAdapter fills the group and pre-checks the
 * item equal to initialValue, and getSelectedItem maps the checked button back to its adapter
 * item.
 */
package com.elmelia.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Adapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import com.jalnetor.commons.utils.ContextUtils;

public class RadioListDialog {

	private RadioGroup radioGroup;
	private Object initialValue;
	private AlertDialog dialog;
	private AlertDialog.Builder dialogBuilder;
	Adapter adapter;

	public RadioListDialog(Context context, Object initialValue) {
		this.initialValue = initialValue;
		buildLayout(context);
	}

	public void setTitle(CharSequence text) {
		dialogBuilder.setTitle(text);
	}

	public void setOkListener(android.content.DialogInterface.OnClickListener listener) {
		dialogBuilder.setPositiveButton(android.R.string.ok, listener);
	}

	private void buildLayout(Context context) {
		Context c = ContextUtils.wrap(context);

		dialogBuilder = new AlertDialog.Builder(c);
		dialogBuilder.setCancelable(true);

		dialogBuilder.setNegativeButton(android.R.string.cancel, null);

		radioGroup = new RadioGroup(c);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the group fills the width and wraps its
		// height inside the scroll view.
		radioGroup.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));

		ScrollView contentLayout = new ScrollView(c);
		contentLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));

		contentLayout.addView(radioGroup);

		LinearLayout content = new LinearLayout(c);
		content.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
		// Padding is in pixels: 10 on each side.
		content.setPadding(10, 10, 10, 10);
		content.addView(contentLayout);
		dialogBuilder.setView(content);
	}

	public void show() {
		if (dialog == null) {
			dialog = dialogBuilder.create();
		}
		dialog.show();
	}

	public void setAdapter(Adapter adapter) {
		this.adapter = adapter;
		int count = adapter.getCount();
		for (int i = 0; i < count; ++i) {
			// Adapter views must be RadioButtons; any other view fails this cast.
			RadioButton v = (RadioButton) adapter.getView(i, null, radioGroup);
			// The button id is its adapter position, which lets getSelectedItem use the checked id
			// directly as an item index.
			v.setId(i);
			radioGroup.addView(v);
			Object o = adapter.getItem(i);
			// A null item matches a null initialValue; for any other item, equals decides.
			if (o == null) {
				if (initialValue == null) {
					v.setChecked(true);
				}
			} else {
				if (o.equals(initialValue)) {
					v.setChecked(true);
				}
			}
		}
	}

	public Object getSelectedItem() {
		int index = getSelectedId();
		// RadioGroup reports -1 when nothing is checked, and this maps to null.
		return index == -1 ? null : adapter.getItem((index));
	}

	public int getSelectedId() {
		return radioGroup.getCheckedRadioButtonId();
	}
}
