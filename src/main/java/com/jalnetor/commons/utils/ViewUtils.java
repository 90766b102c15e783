package com.jalnetor.commons.utils;

import android.widget.Button;

public class ViewUtils {

	public static void setText(Button button, CharSequence text) {
		button.setText(text);
	}
}
