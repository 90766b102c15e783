/*
 * Holds the trust and untrust buttons, their row, a text view and the key lookup container, button
 * and progress text; ViewBinders.createCertificateDialog fills them by id.
 */
package com.jalnetor.crypto.plugin;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CertificateDialogHolder {
	public LinearLayout buttonsLayout;
	public Button trustButton;
	public Button untrustButton;
	public TextView textView;
	public LinearLayout keyLookupContainer;
	public Button keyLookupButton;
	public TextView keyLookupProgress;
}
