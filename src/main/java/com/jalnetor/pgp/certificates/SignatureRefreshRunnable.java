/*
 * Runnable that calls SignatureActivity.loadSignature when run, so the reload can be posted as a
 * task.
 */
package com.jalnetor.pgp.certificates;

class SignatureRefreshRunnable implements Runnable {
	final SignatureActivity activity;

	SignatureRefreshRunnable(SignatureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadSignature();
	}
}
