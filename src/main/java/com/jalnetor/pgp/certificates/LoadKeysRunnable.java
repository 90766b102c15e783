/*
 * Creates the chain loader for the given keys with the reviewer's certificates and date. It stores
 * the loader in controller.tabs and then validates the reviewer's certificate path.
 */
package com.jalnetor.pgp.certificates;

import java.util.List;

class LoadKeysRunnable implements Runnable {
	final CertificatesListFragment controller;
	private final List keys;

	LoadKeysRunnable(CertificatesListFragment controller, List keys) {
		this.controller = controller;
		this.keys = keys;
	}

	@Override
	public void run() {
		// CertLookupRunnable builds chains through controller.tabs, so it depends on this
		// assignment.
		controller.tabs = new KeyTabsLoader(this, keys, controller.reviewer.certificates, controller.reviewer.date);
		controller.validateCertPath(controller.reviewer);
	}
}
