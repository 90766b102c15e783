/*
 * Reports a finished DER import: it shows a translated toast, runs the Callback listener from
 * CollectionUtils, then moves to the Certificates tab, which is only listed outside selection
 * mode.
 */
package com.jalnetor.pgp.screens.keytabs;

import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.pgp.service.Strings;
import com.jalnetor.pgp.service.callback.Callback;

class ImportDerSuccessRunnable implements Runnable {

	final KeysTabsActivity activity;

	ImportDerSuccessRunnable(KeysTabsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.showToast(Strings.translate("Successfully imported."));
		CollectionUtils.listener(Callback.class).run();
		activity.selectTab(KeysTabType.Certificates);
	}
}
