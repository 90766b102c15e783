/*
 * Reloads the system certificates into the list fragment when run, by calling
 * loadSystemCertificates.
 */
package com.jalnetor.pgp.certificates;

class RefreshRunnable implements Runnable {
	final CertificatesListFragment controller;

	RefreshRunnable(CertificatesListFragment controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		controller.loadSystemCertificates();
	}

}
