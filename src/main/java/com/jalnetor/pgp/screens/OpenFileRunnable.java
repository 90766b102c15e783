/*
 * Wraps the activity's showResult call for one file in a Runnable, so it can be posted to run
 * later.
 */
package com.jalnetor.pgp.screens;

import java.io.File;

class OpenFileRunnable implements Runnable {

	final OpenFileActivity activity;
	private final File file;

	OpenFileRunnable(OpenFileActivity activity, File file) {
		this.activity = activity;
		this.file = file;
	}

	@Override
	public void run() {
		activity.showResult(file);
	}
}
