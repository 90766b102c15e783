/*
 * Writes a status message, fixed at construction, into the list fragment's progress text view.
 */
package com.jalnetor.pgp.certificates;

class SetTextRunnable implements Runnable {
	final CertificatesListFragment controller;
	private final String text;

	SetTextRunnable(CertificatesListFragment controller, String text) {
		this.controller = controller;
		this.text = text;
	}

	@Override
	public void run() {
		controller.progressText.setText(text);
	}
}
