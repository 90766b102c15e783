/*
 * Ends a PEM import that worked: it shows a translated toast, runs the Callback listener, then
 * selects the Certificates tab, which exists only outside selection mode.
 */
package com.jalnetor.pgp.screens.keytabs;

import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.pgp.service.Strings;
import com.jalnetor.pgp.service.callback.Callback;

class ImportPemSuccessRunnable implements Runnable {

	final KeysTabsActivity activity;

	ImportPemSuccessRunnable(KeysTabsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.showToast(Strings.translate("Successfully imported."));
		CollectionUtils.listener(Callback.class).run();
		activity.selectTab(KeysTabType.Certificates);
	}
}
