/*
 * Runnable that reloads key information by calling KeyActivity.loadKeyInfo when run.
 */
package com.jalnetor.pgp.certificates;

class KeyRefreshRunnable implements Runnable {
	final KeyActivity activity;

	KeyRefreshRunnable(KeyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadKeyInfo();
	}
}
