/*
 * Moves its fields to and from a Bundle: the Bundle constructor reads the same keys that writeTo
 * writes, so MessageRegistry can rebuild an instance from its serialized form.
 */
package com.jalnetor.pgp.svc.messages;

import android.os.Bundle;

import com.jalnetor.pgp.BundleHelper;
import com.jalnetor.commons.utils.BundleUtils;

import java.util.Date;

public class MSG_DecodePgpInline implements PgpMessageBody {
	public String	messageText;
	public String	passphrase;
	public Date		messageDate;
	public String	signerName;

	public MSG_DecodePgpInline() {
	}

	public MSG_DecodePgpInline(Bundle bundle) {
		messageText = bundle.getString("10");
		passphrase = bundle.getString("9");
		messageDate = BundleHelper.getDate(bundle, "25");
		signerName = bundle.getString("19");
	}

	@Override
	public void writeTo(Bundle bundle) {
		// Type code 9, the same code MessageRegistry registers for this class, so it matches what
		// serialize already stored under key 4.
		BundleUtils.putValue(bundle, "4", Integer.valueOf(9));
		BundleUtils.putPairs(bundle, "10", messageText, "9", passphrase);
		BundleHelper.putDate(bundle, "25", messageDate);
		bundle.putString("19", signerName);
	}
}
