/*
 * Carries one public reference to a save button, assigned by callers.
 */
package com.jalnetor.crypto.plugin;

import android.widget.Button;

public class SaveButtonHolder {

	public Button saveButton;
}
