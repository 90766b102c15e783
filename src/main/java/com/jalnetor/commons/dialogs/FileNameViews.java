/*
 * Holds the file name dialog's input field and extension label.
 */
package com.jalnetor.commons.dialogs;

import android.widget.EditText;
import android.widget.TextView;

class FileNameViews {
	public EditText input;
	public TextView extLabel;
}
