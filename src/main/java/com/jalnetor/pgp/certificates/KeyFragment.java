/*
 * Certificate fragment for the key screen that forwards trust, untrust and lookup to its host;
 * doLookup casts getActivity() to KeyActivity, so the fragment must be hosted by one.
 */
package com.jalnetor.pgp.certificates;

import com.jalnetor.pgp.PgpActivity;

public class KeyFragment extends CertificateFragment {

	public KeyFragment() {
	}

	public KeyFragment(PgpActivity activity) {
		super(activity);
	}

	@Override
	protected void onTrust() {
		doLookup().trustKey(this);
	}

	@Override
	protected void onUntrust() {
		doLookup().untrustKey(this);
	}

	@Override
	protected void lookupKey() throws Exception {
		doLookup().downloadKey();
	}

	public KeyActivity doLookup() {
		return (KeyActivity) getActivity();
	}
}
