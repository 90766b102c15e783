/*
 * Re-enables the list fragment's try-again button, reaching it through the lookup job that created
 * this runnable.
 */
package com.jalnetor.pgp.certificates;

class EnableButtonRunnable implements Runnable {
	final CertLookupRunnable parent;

	EnableButtonRunnable(CertLookupRunnable parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.controller.tryAgainButton.setEnabled(true);
	}
}
