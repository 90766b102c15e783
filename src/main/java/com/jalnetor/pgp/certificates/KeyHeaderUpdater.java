/*
 * Refreshes the key page from KeyActivity state by setting the header text. With a loaded key it
 * shows the key's description, whether trust is allowed and the trusted flag, and hides lookup;
 * without a key it clears the trusted flag and shows lookup.
 */
package com.jalnetor.pgp.certificates;

import com.jalnetor.pgp.PgpCertificateHelper;

class KeyHeaderUpdater implements Runnable {
	final KeyActivity activity;
	private final String text;

	KeyHeaderUpdater(KeyActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void run() {
		activity.page.setText((CharSequence) text);
		if (activity.key != null) {
			activity.page.setStatus(PgpCertificateHelper.describeKey(activity.key));
			activity.page.setTrustState(PgpCertificateHelper.isTrustAllowed(activity.key));
			activity.page.setTrusted(true);
			activity.page.setLookupVisible(false);
		} else {
			activity.page.setTrusted(false);
			activity.page.setLookupVisible(true);
		}
	}
}
