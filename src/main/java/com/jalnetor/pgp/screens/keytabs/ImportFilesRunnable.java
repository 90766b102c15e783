/*
 * Defers a key-file import. When run, it wraps the directory and paths in a KeyFileActionRunnable
 * and passes that to the activity's runTracked.
 */
package com.jalnetor.pgp.screens.keytabs;

import java.io.File;

class ImportFilesRunnable implements Runnable {
	final KeysTabsActivity activity;
	private final File dir;
	private final String[] filePaths;

	ImportFilesRunnable(KeysTabsActivity keysTabsActivity, File dir,
			String[] filePaths) {
		this.activity = keysTabsActivity;
		this.dir = dir;
		this.filePaths = filePaths;
	}

	@Override
	public void run() {
		// The runnable passes itself, so the action can reach the activity through it.
		activity.runTracked(new KeyFileActionRunnable(this, dir, filePaths));
	}
}
