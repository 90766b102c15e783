/*
 * Starts the list fragment's chain build by calling startBuildOnce when run.
 */
package com.jalnetor.pgp.certificates;

class InitRunnable implements Runnable {
	final CertificatesListFragment controller;

	InitRunnable(CertificatesListFragment controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		controller.startBuildOnce();
	}

}
