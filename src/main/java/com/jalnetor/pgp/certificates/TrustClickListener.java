/*
 * Passes taps on the trust view to the fragment's onTrust hook, which subclasses override.
 */
package com.jalnetor.pgp.certificates;

import android.view.View;

class TrustClickListener implements View.OnClickListener {
	final CertificateFragment fragment;
	TrustClickListener(CertificateFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.onTrust();
	}
}
