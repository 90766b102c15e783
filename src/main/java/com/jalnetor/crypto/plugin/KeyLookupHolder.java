/*
 * Holds an edit field and, for encryption keys and for signing keys, a layout with its add button;
 * ViewBinders.createKeyLookup fills them.
 */
package com.jalnetor.crypto.plugin;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class KeyLookupHolder {
	public EditText editView;
	public LinearLayout encryptionKeysLayout;
	public Button encryptionKeysAddButton;
	public LinearLayout signingKeysLayout;
	public Button signingKeysAddButton;
}
