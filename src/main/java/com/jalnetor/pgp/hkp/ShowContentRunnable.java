/*
 * UI-thread action that shows the fetched key text in statusView and reveals the import button, so
 * import is offered only after success.
 */
package com.jalnetor.pgp.hkp;

import android.view.View;

class ShowContentRunnable implements Runnable {
	final HkpKeyActivity activity;
	private final String key;

	ShowContentRunnable(HkpKeyActivity activity, String key) {
		this.activity = activity;
		this.key = key;
	}

	@Override
	public void run() {
		activity.statusView.showText(key);
		activity.statusView.setImportButtonVisibility(View.VISIBLE);
	}
}
