/*
 * Runnable that, when run, re-enables the page's lookup button and shows the exception's message
 * as the page status.
 */
package com.jalnetor.pgp.certificates;

class ShowErrorTask implements Runnable {
	final CertificateFragment page;
	private final Exception error;

	ShowErrorTask(CertificateFragment page, Exception error) {
		this.page = page;
		this.error = error;
	}

	@Override
	public void run() {
		page.lookupButton.setEnabled(true);
		page.setStatus(error.getMessage());
	}
}
