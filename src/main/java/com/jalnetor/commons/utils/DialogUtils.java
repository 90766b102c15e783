package com.jalnetor.commons.utils;

import android.app.ProgressDialog;

public class DialogUtils {

	/**
	 * A progress dialog is closed with Back (which cancels it), not by a stray touch outside.
	 */
	public static void setup(ProgressDialog dialog) {
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
	}
}
