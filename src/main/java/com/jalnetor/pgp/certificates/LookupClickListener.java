/*
 * Button listener that starts a key lookup on its fragment each time the lookup button is tapped.
 */
package com.jalnetor.pgp.certificates;

import android.view.View;

class LookupClickListener implements View.OnClickListener {
	final CertificateFragment fragment;
	LookupClickListener(CertificateFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.startLookup();
	}
}
