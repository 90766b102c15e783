package com.jalnetor.logging;

import android.widget.Button;
import android.widget.ListView;

/**
 * The views of the tag filter dialog.
 */
class DialogViews {
	/**
	 * Looked up once when the tag filter dialog is built.
	 */
	Button okButton;
	Button cancelButton;
	ListView list;
}
