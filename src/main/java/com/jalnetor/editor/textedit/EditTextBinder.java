package com.jalnetor.editor.textedit;

import com.jalnetor.editor.MyEditText;

/**
 * The edit field a session works on.
 */
public class EditTextBinder {
	private final MyEditText editText;

	public EditTextBinder(MyEditText editText) {
		this.editText = editText;
	}
}
