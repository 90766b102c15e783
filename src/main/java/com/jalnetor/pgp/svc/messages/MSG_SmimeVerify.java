/*
 * Carries content, signer certificate, signer email, an identity string and a signing date; the
 * strings use plain Bundle calls, the date goes through BundleHelper, and writeTo leaves the type
 * code to the registry.
 */
package com.jalnetor.pgp.svc.messages;

import android.os.Bundle;

import com.jalnetor.pgp.BundleHelper;

import java.util.Date;

public class MSG_SmimeVerify implements PgpMessageBody {
	public String	content;
	public String	signerCertificate;
	public String	signerEmail;
	public String	identity;
	public Date		signedDate;

	public MSG_SmimeVerify() {
	}

	public MSG_SmimeVerify(Bundle bundle) {
		content = bundle.getString("31");
		signerCertificate = bundle.getString("33");
		signerEmail = bundle.getString("32");
		identity = bundle.getString("19");
		signedDate = BundleHelper.getDate(bundle, "25");
	}

	@Override
	public void writeTo(Bundle bundle) {
		bundle.putString("31", content);
		bundle.putString("33", signerCertificate);
		bundle.putString("32", signerEmail);
		bundle.putString("19", identity);
		BundleHelper.putDate(bundle, "25", signedDate);
	}
}
