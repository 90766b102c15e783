/*
 * Runnable that, when run, re-enables the lookup button of the CertificateFragment it was given.
 */
package com.jalnetor.pgp.certificates;

class EnableButtonTask implements Runnable {
	final CertificateFragment page;

	EnableButtonTask(CertificateFragment page) {
		this.page = page;
	}

	@Override
	public void run() {
		page.lookupButton.setEnabled(true);
	}
}
