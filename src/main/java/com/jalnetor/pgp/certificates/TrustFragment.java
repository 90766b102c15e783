/*
 * Certificate fragment whose trust and untrust buttons call the hosting CertificateActivity,
 * passing this fragment along.
 */
package com.jalnetor.pgp.certificates;

import com.jalnetor.pgp.PgpActivity;

public class TrustFragment extends CertificateFragment {

	public TrustFragment() {
		// called by Android
	}

	public TrustFragment(PgpActivity activity) {
		super(activity);
	}

	@Override
	protected void onTrust() {
		getCertificateActivity().trustCertificate(this);
	}

	@Override
	protected void onUntrust() {
		getCertificateActivity().untrustCertificate(this);
	}

	/**
	 * The cast assumes the host is a CertificateActivity; any other host activity throws
	 * ClassCastException.
	 */
	public CertificateActivity getCertificateActivity() {
		return (CertificateActivity) getActivity();
	}

}
