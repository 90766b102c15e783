package com.jalnetor.pgp.screens.keytabs;

import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.pgp.IntPair;
import com.jalnetor.pgp.service.Strings;
import com.jalnetor.pgp.service.callback.Callback;

/**
 * Reports a PKCS#12 import on the UI thread: first is the count of imported certificates, second
 * the count skipped for having no e-mail address.
 */
class ImportResultRunnable implements Runnable {

	final KeysTabsActivity activity;
	private final IntPair result;

	ImportResultRunnable(KeysTabsActivity activity, IntPair result) {
		this.activity = activity;
		this.result = result;
	}

	@Override
	public void run() {
		// The counts fill the two %s in order. For example, 3 and 1 give "Imported: 3, skipped (no
		// e-mail address): 1".
		activity.showMessage(String.format(Strings.translate("Imported: %s, skipped (no e-mail address): %s"),
				result.first, result.second));
		// The Callback listeners run before the Certificates tab is selected.
		CollectionUtils.listener(Callback.class).run();
		activity.selectTab(KeysTabType.Certificates);
	}
}
