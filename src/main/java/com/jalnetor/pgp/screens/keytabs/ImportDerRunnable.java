/*
 * Holds a DER file so runTracked can run importDerCertificate, which reports its outcome through
 * runOnUi.
 */
package com.jalnetor.pgp.screens.keytabs;

import java.io.File;

class ImportDerRunnable implements Runnable {

	final KeysTabsActivity activity;
	private final File file;

	ImportDerRunnable(KeysTabsActivity activity, File file) {
		this.activity = activity;
		this.file = file;
	}

	@Override
	public void run() {
		activity.importDerCertificate(file);
	}

}
