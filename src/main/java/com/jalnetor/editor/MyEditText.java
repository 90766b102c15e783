package com.jalnetor.editor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The rich text field an EditorSession edits.
 */
public class MyEditText extends EditText {

	/**
	 * The (Context, AttributeSet) constructor is the one layout inflation calls.
	 */
	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
