package com.jalnetor.html;

import android.widget.EditText;

/**
 * Where text converted to HTML comes from: the field it was edited in.
 */
public class HtmlTarget {
	/**
	 * The field the converted text was edited in.
	 */
	public EditText editText;
}
