/*
 * Confirms a key import with a translated toast and moves to the PGP keys tab, which both tab
 * lists in KeysTabsActivity contain.
 */
package com.jalnetor.pgp.screens.keytabs;

import com.jalnetor.pgp.service.Strings;

class ImportKeySuccessRunnable implements Runnable {

	final ImportKeyFileRunnable importTask;

	ImportKeySuccessRunnable(ImportKeyFileRunnable importTask) {
		this.importTask = importTask;
	}

	@Override
	public void run() {
		importTask.activity.showToast(Strings.translate("Successfully imported."));
		importTask.activity.selectTab(KeysTabType.Pgp);
	}
}
