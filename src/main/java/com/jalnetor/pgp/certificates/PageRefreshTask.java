/*
 * Runnable that, when run, restarts loading of the CertificateFragment it was given.
 */
package com.jalnetor.pgp.certificates;

class PageRefreshTask implements Runnable {
	final CertificateFragment page;

	PageRefreshTask(CertificateFragment page) {
		this.page = page;
	}

	@Override
	public void run() {
		page.startLoading();
	}
}
