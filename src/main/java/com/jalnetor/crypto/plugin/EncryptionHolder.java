/*
 * Holds two check boxes and two radio buttons, which ViewBinders.createEncryption binds from four
 * separate ids.
 */
package com.jalnetor.crypto.plugin;

import android.widget.CheckBox;
import android.widget.RadioButton;

public class EncryptionHolder {
	public CheckBox includeSignerCertCheckBox;
	public RadioButton issuerSerialRadio;
	public RadioButton keyIdentifierRadio;
	public CheckBox cacheWebCertsCheckBox;
}
