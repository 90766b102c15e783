package com.jalnetor.pgp.screens.keytabs;

import java.io.File;

/**
 * Background part of a PKCS#12 import: by the time it runs, the password dialog has filled the
 * one-element password slot.
 */
class KeyFileActionRunnable implements Runnable {

	final ImportFilesRunnable owner;
	private final File file;
	private final String[] password;

	KeyFileActionRunnable(ImportFilesRunnable owner, File file, String[] password) {
		this.owner = owner;
		this.file = file;
		this.password = password;
	}

	@Override
	public void run() {
		// The slot is read only now, not at construction, because the dialog fills it after this
		// runnable is made.
		owner.activity.importPkcs12WithPassword(file, password[0]);
	}
}
