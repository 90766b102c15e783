/*
 * Runnable whose run does nothing; fetchKey posts it after every fetch.
 */
package com.jalnetor.pgp.hkp;

class EmptyRunnable implements Runnable {
	final HkpKeyActivity activity;

	EmptyRunnable(HkpKeyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
	}
}
