/*
 * Certificate callback that passes trust results for the activity's current certificate on to its
 * page.
 */
package com.jalnetor.pgp.certificates;

import com.jalnetor.commons.utils.CollectionUtils;

import java.security.cert.X509Certificate;

class TrustStateCallback implements com.jalnetor.pgp.CertificateCallback {
	final CertificateActivity activity;

	TrustStateCallback(CertificateActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onCertificate(X509Certificate x509, String alias, boolean trusted) {
		// Results for any other certificate are dropped, because the page only shows
		// activity.certificate.
		if (!CollectionUtils.areEqual(activity.certificate, x509))
			return;

		// The flag is applied through runOnUi by a SetCheckedRunnable rather than directly.
		activity.runOnUi(new SetCheckedRunnable(this, trusted));
	}
}
