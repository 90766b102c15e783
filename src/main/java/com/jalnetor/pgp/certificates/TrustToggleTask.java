/*
 * Certificate dialog whose trust buttons change a certificate's trust through the list fragment
 * and then update the dialog itself.
 */
package com.jalnetor.pgp.certificates;

import android.content.Context;

import com.jalnetor.pgp.screens.CertificateDialog;

import java.security.cert.X509Certificate;

class TrustToggleTask extends CertificateDialog {
	final CertificatesListFragment controller;
	private final X509Certificate certificate;

	TrustToggleTask(CertificatesListFragment controller, Context context, String name, X509Certificate certificate) {
		super(context, name);
		this.controller = controller;
		this.certificate = certificate;
	}

	@Override
	protected void onTrustClicked() {
		// The fragment call comes first, so the dialog's state is flipped only if that call
		// returns without throwing.
		controller.trustCertificate(certificate);
		setTrusted(true);
	}

	@Override
	protected void onUntrustClicked() {
		controller.untrustCertificate(certificate);
		setTrusted(false);
	}
}
