/*
 * Background job that builds a certificate chain through controller.tabs. It starts from the key
 * when one is set, and otherwise from the certificate.
 */
package com.jalnetor.pgp.certificates;

import com.jalnetor.commons.diagnostic.Track;

class CertLookupRunnable implements Runnable {
	final CertificatesListFragment controller;
	private final CertificateArgs task;

	CertLookupRunnable(CertificatesListFragment controller, CertificateArgs task) {
		this.controller = controller;
		this.task = task;
	}

	@Override
	public void run() {
		try {
			if (task.key != null) {
				controller.tabs.buildChainFor(task.key);
			} else {
				controller.tabs.buildChain(task.certificate);
			}
		} catch (Exception e) {
			Track.it(e);
			controller.showError(e);
		} finally {
			// This runs after success and after failure, so the try-again button is enabled again
			// either way.
			controller.runOnUi(new EnableButtonRunnable(this));
		}
	}
}
