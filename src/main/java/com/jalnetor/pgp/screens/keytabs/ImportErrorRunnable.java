package com.jalnetor.pgp.screens.keytabs;

import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.pgp.service.Strings;

import java.io.File;

/**
 * Shows a failed PKCS#12 import on the UI thread, naming the file.
 */
class ImportErrorRunnable implements Runnable {

	final KeysTabsActivity activity;
	private final Exception error;
	private final File file;

	ImportErrorRunnable(KeysTabsActivity activity, Exception error, File file) {
		this.activity = activity;
		this.error = error;
		this.file = file;
	}

	@Override
	public void run() {
		String message = error.getMessage();
		// When the message is missing or empty, the exception's class name fills the second %s
		// instead.
		if (CollectionUtils.isNullOrEmpty(message)) {
			message = error.getClass().getName();
		}
		// Only the file's name is shown, not its path.
		activity.showMessage(String.format(Strings.translate("Cannot import %s: %s"), file.getName(), message));
	}
}
