/*
 * Dialog click listener whose onClick ignores both arguments and does nothing.
 */
package com.jalnetor.commons.utils;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface aDialog, int aWhich) {
	}
}
