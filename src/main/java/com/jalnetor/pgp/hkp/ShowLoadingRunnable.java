/*
 * UI-thread action, posted at the start of each fetch, that sets statusView to a translated
 * loading message.
 */
package com.jalnetor.pgp.hkp;

import com.jalnetor.pgp.service.Strings;

class ShowLoadingRunnable implements Runnable {
	final HkpKeyActivity activity;

	ShowLoadingRunnable(HkpKeyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.statusView.showText(Strings.translate("Loading..."));
	}
}
