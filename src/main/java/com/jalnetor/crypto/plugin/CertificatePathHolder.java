/*
 * Holds a horizontally scrolling container, its text and a status text, filled by
 * ViewBinders.createCertificatePath.
 */
package com.jalnetor.crypto.plugin;

import android.widget.HorizontalScrollView;
import android.widget.TextView;

public class CertificatePathHolder {
	public HorizontalScrollView textContainer;
	public TextView textView;
	public TextView statusView;
}
