/*
 * Holder for the debug dialog's widgets. Its fields are filled by bindViews before any of them is
 * used.
 */
package com.jalnetor.pgp.screens;

import android.widget.CheckBox;
import android.widget.RadioButton;

class DebugOptionsViews {
	public CheckBox includeSignerCert;
	public RadioButton issuerSerialRadio;
	public RadioButton keyIdentifierRadio;
	public CheckBox cacheWebCertificates;
}
