/*
 * Ends the list fragment's loading state by hiding its progress, then reports the stored error in
 * an error screen over the host activity.
 */
package com.jalnetor.pgp.certificates;

import com.jalnetor.errors.activity.ErrorActivity;

class ShowErrorTask2 implements Runnable {
	final CertificatesListFragment controller;
	private final Exception error;

	ShowErrorTask2(CertificatesListFragment controller, Exception error) {
		this.controller = controller;
		this.error = error;
	}

	@Override
	public void run() {
		controller.hideProgress();
		ErrorActivity.show(controller.getHostActivity(), error);
	}

}
