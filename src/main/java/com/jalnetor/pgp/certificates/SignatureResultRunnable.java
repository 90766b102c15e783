/*
 * Leaves the signature screen by opening the matching result view. With no key record it shows the
 * signature itself, and otherwise the key it matched, both through the activity's UI context. The
 * activity is finished only after the new screen has been requested.
 */
package com.jalnetor.pgp.certificates;

import com.jalnetor.pgp.PgpCertificateHelper;
import com.jalnetor.pgp.model.UserIdRecord;
import com.jalnetor.pgp.entities.SignatureInfo;

class SignatureResultRunnable implements Runnable {
	final SignatureActivity activity;
	private final UserIdRecord keyInfo;
	private final SignatureInfo signatureInfo;

	SignatureResultRunnable(SignatureActivity activity, UserIdRecord keyInfo, SignatureInfo signatureInfo) {
		this.activity = activity;
		this.keyInfo = keyInfo;
		this.signatureInfo = signatureInfo;
	}

	@Override
	public void run() {
		if (keyInfo == null) {
			PgpCertificateHelper.showSignature(activity.getUiContext(), signatureInfo);
		} else {
			PgpCertificateHelper.showKey(activity.getUiContext(), keyInfo);
		}
		activity.finish();
	}
}
