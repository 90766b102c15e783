/*
 * Reloads the certificate shown by the certificate activity when run.
 */
package com.jalnetor.pgp.certificates;

class ReloadRunnable implements Runnable {
	final CertificateActivity activity;

	ReloadRunnable(CertificateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadCertificate();
	}

}
