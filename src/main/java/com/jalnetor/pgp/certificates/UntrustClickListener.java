/*
 * Passes taps on the untrust view to the fragment's onUntrust hook, which subclasses override.
 */
package com.jalnetor.pgp.certificates;

import android.view.View;

class UntrustClickListener implements View.OnClickListener {
	final CertificateFragment fragment;
	UntrustClickListener(CertificateFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.onUntrust();
	}
}
