/*
 * Click listener tied to one X509CertificateHolder; a tap hands that holder to
 * ImportCertificatesActivity.showMessage, so each row opens the certificate it was created with.
 */
package com.jalnetor.pgp.certificates;

import android.view.View;

import org.bouncycastle.cert.X509CertificateHolder;

class ImportCertificateClickListener implements View.OnClickListener {
	final ImportCertificatesActivity activity;
	private final X509CertificateHolder certificateHolder;

	ImportCertificateClickListener(ImportCertificatesActivity activity, X509CertificateHolder certificateHolder) {
		this.activity = activity;
		this.certificateHolder = certificateHolder;
	}

	@Override
	public void onClick(View v) {
		activity.showMessage(certificateHolder);
	}
}
