/*
 * Holder for a TextView that keeps text set while detached. On attach, text that was set is pushed
 * to the view. Otherwise the holder adopts the view's current text. While attached, text goes
 * straight to the widget.
 */
package com.jalnetor.commons.holder;

import android.view.View;
import android.widget.TextView;

import com.jalnetor.commons.utils.CollectionUtils;

public class TextHolder extends BaseHolder {
	private CharSequence text;
	private TextView textView;
	/**
	 * Tells an explicit setText(null) apart from no text ever being set.
	 */
	private boolean textSet;

	public TextHolder() {
	}

	public void setText(CharSequence text) {
		this.text = text;
		textSet = true;
		if (isAttached())
			textView.setText(text);
	}

	public CharSequence getText() {
		return isAttached() ? CollectionUtils.cast(textView.getText()) : text;
	}

	@Override
	protected void setView(View rootView) {
		super.setView(rootView);
		// A root that is not a TextView is attached without text handling.
		if (rootView instanceof TextView) {
			textView = (TextView) rootView;
			if (textSet)
				textView.setText(text);
			else
				text = textView.getText();
		}
	}
}
