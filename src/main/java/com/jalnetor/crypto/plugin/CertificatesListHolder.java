/*
 * Holds a buttons row, a try-again button, a list and a textual progress view, all filled by
 * ViewBinders.createCertificatesList.
 */
package com.jalnetor.crypto.plugin;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class CertificatesListHolder {
	public LinearLayout buttonsLayout;
	public Button tryAgainButton;
	public ListView listView;
	public TextView textualProgress;
}
