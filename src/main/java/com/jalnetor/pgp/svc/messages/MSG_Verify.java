/*
 * Carries plain text, a passphrase, an integer status, an identity and a signing date under their
 * own keys, tagged with type code 7.
 */
package com.jalnetor.pgp.svc.messages;

import android.os.Bundle;

import com.jalnetor.pgp.BundleHelper;
import com.jalnetor.commons.utils.BundleUtils;

import java.util.Date;

public class MSG_Verify implements PgpMessageBody {
	public String		plainText;
	public String		passphrase;
	public int			status;
	public String		identity;
	public Date			signedDate;

	public MSG_Verify() {
	}

	public MSG_Verify(Bundle bundle) {
		plainText = bundle.getString("10");
		passphrase = bundle.getString("9");
		// getInt yields 0 when key 18 is absent, so a missing status and a status of 0 look the
		// same.
		status = bundle.getInt("18");
		identity = bundle.getString("19");
		signedDate = BundleHelper.getDate(bundle, "25");
	}

	@Override
	public void writeTo(Bundle bundle) {
		BundleUtils.putValue(bundle, "4", Integer.valueOf(7));
		BundleUtils.putPairs(bundle, "10", plainText, "9", passphrase);
		bundle.putInt("18", status);
		bundle.putString("19", identity);
		BundleHelper.putDate(bundle, "25", signedDate);
	}
}
