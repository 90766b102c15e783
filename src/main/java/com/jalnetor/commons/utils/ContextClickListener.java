/*
 * Dialog click listener that, whichever button is pressed, opens another alert through AlertHelper
 * with the context and message captured at construction.
 */
package com.jalnetor.commons.utils;

import android.content.Context;
import android.content.DialogInterface;

class ContextClickListener implements DialogInterface.OnClickListener {
	private final Context context;
	private final String message;

	ContextClickListener(Context context, String message) {
		this.context = context;
		this.message = message;
	}

	@Override
	public void onClick(DialogInterface aDialog, int aWhich) {
		AlertHelper.show(context, message);
	}
}
