package com.jalnetor.pgp;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.jalnetor.commons.utils.DisplayUtils;
import com.jalnetor.layout.LayoutBuilder;

/**
 * Helper class for creating a button bar with line separators between the buttons.
 */
public class ButtonBar {

	private Context context;
	private LinearLayout container;

	public ButtonBar(View containerView) {
		this.container = (LinearLayout) containerView;
		this.context = containerView.getContext();
	}

	/**
	 * Adds a button to the bar.
	 */
	public Button addButton(CharSequence text) {
		// A 1dp separator is added before every button except the first. Children therefore
		// alternate button, separator, button.
		if (container.getChildCount() != 0) {
			LayoutBuilder.add(container, new LinearLayout(context)) //
					.width(DisplayUtils.dpToPx(1)) //
					.height(LinearLayout.LayoutParams.MATCH_PARENT) //
					.backgroundColor(0x80808080);
		}

		return (Button) LayoutBuilder.add(container, new Button(context)) //
				.fillHeight() //
				.weight(1.0f) //
				.text(text) //
				.view();
	}

	/**
	 * Hides the button. Also hides the separator next to it.
	 */
	public void hideButton(Button button) {
		setButtonVisibility(button, View.GONE);
	}

	/**
	 * Shows the button. Also shows the separator next to it.
	 */
	public void showButton(Button button) {
		setButtonVisibility(button, View.VISIBLE);
	}

	/**
	 * If button is not a child, index is -1 and nothing changes. The first button toggles the
	 * separator after it, and every other button toggles the one before it.
	 */
	private void setButtonVisibility(Button button, int visibility) {
		int index = indexOfButton(button);
		setChildVisibility(index, visibility); // buttonChild
		if (index == 0) {
			++index;
			setChildVisibility(index, visibility); // separator
		} else {
			--index;
			setChildVisibility(index, visibility); // separator
		}
	}

	private int indexOfButton(Button button) {
		int count = container.getChildCount();
		for (int i = 0; i < count; i++) {
			View child = container.getChildAt(i);
			if (child == button) {
				return i;
			}
		}
		return -1;
	}

	private void setChildVisibility(int index, int visibility) {
		// Out-of-range indexes are ignored, which covers a missing button and a single button with
		// no separator.
		if (index >= 0 && index < container.getChildCount()) {
			container.getChildAt(index).setVisibility(visibility);
		}
	}
}
