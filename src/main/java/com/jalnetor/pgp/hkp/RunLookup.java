/*
 * Runnable that starts HkpKeyActivity's key lookup; loadContent schedules it through runTracked.
 */
package com.jalnetor.pgp.hkp;

class RunLookup implements Runnable {
	final HkpKeyActivity activity;

	RunLookup(HkpKeyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.runLookup();
	}
}
