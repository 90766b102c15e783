package com.jalnetor.pgp.hkp;

import android.view.View;

/**
 * Shows the key text and enables import.
 */
class ShowContentRunnable implements Runnable {
	final HkpKeyActivity activity;
	private final String key;

	ShowContentRunnable(HkpKeyActivity activity0, String key2) {
		activity = activity0;
		key = key2;
	}

	@Override
	public void run() {
		activity.statusView.showText(key);
		activity.statusView.setImportButtonVisibility(View.VISIBLE);
	}
}
