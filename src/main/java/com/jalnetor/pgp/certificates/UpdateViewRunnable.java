/*
 * Fills the activity's page with the certificate's text and its trust controls.
 */
package com.jalnetor.pgp.certificates;

import com.jalnetor.commons.diagnostic.Track;
import com.jalnetor.pgp.PgpCertificateHelper;

class UpdateViewRunnable implements Runnable {
	final CertificateActivity activity;
	private final boolean trusted;

	UpdateViewRunnable(CertificateActivity activity, boolean trusted) {
		this.activity = activity;
		this.trusted = trusted;
	}

	@Override
	public void run() {
		Track.me("Issue_01", "1.3.1");
		activity.page.setText(activity.certificate.toString());
		// setTrusted decides whether any trust button appears. setTrustState then picks trust or
		// untrust from the certificate's current status as reported by PgpCertificateHelper.
		activity.page.setTrusted(trusted);
		activity.page.setTrustState(PgpCertificateHelper.isTrustedCertificate(activity.certificate));
		Track.me("Issue_01", "1.3.2");

	}

}
