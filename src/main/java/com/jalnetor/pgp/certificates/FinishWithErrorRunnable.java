/*
 * Closes the certificate activity and then shows the stored error through ErrorActivity, using the
 * activity's UI context after finish has already been called.
 */
package com.jalnetor.pgp.certificates;

import com.jalnetor.errors.activity.ErrorActivity;

class FinishWithErrorRunnable implements Runnable {
	final CertificateActivity activity;

	private final Exception error;

	FinishWithErrorRunnable(CertificateActivity activity, Exception error) {
		this.activity = activity;
		this.error = error;
	}

	@Override
	public void run() {
		activity.finish();

		ErrorActivity.show(activity.getUiContext(), error);
	}

}
