/*
 * Runnable that, when run, sets the given text on the page's lookupProgress view.
 */
package com.jalnetor.pgp.certificates;

class SetTextTask implements Runnable {
	final CertificateFragment page;
	private final String text;

	SetTextTask(CertificateFragment page, String text) {
		this.page = page;
		this.text = text;
	}

	@Override
	public void run() {
		page.lookupProgress.setText(text);
	}
}
