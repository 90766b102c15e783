/*
 * Carries plain text, a passphrase, recipient and signer identity lists, and armored and
 * compressed flags; each field has its own Bundle key, read by the constructor and written by
 * writeTo under type code 11.
 */
package com.jalnetor.pgp.svc.messages;

import android.os.Bundle;

import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.pgp.entities.CryptoIdentity;
import com.jalnetor.commons.utils.BundleUtils;

import java.util.List;

public class MSG_PgpEncode implements PgpMessageBody {
	public String				plainText;
	public String				passphrase;
	/**
	 * Both lists start as new lists for callers building a message, but the Bundle constructor
	 * sets them to null when key 12 or key 11 is absent.
	 */
	public List<CryptoIdentity>	recipients	= CollectionUtils.newArrayList();
	public List<CryptoIdentity>	signers		= CollectionUtils.newArrayList();
	public boolean				armored;
	public boolean				compressed;

	public MSG_PgpEncode() {
	}

	public MSG_PgpEncode(Bundle bundle) {
		plainText = bundle.getString("10");
		passphrase = bundle.getString("9");
		recipients = bundle.getParcelableArrayList("12");
		signers = bundle.getParcelableArrayList("11");
		armored = bundle.getBoolean("17");
		compressed = bundle.getBoolean("30");
	}

	@Override
	public void writeTo(Bundle bundle) {
		BundleUtils.putValue(bundle, "4", Integer.valueOf(11));
		BundleUtils.putPairs(bundle, "10", plainText, "9", passphrase);
		bundle.putParcelableArrayList("12", CollectionUtils.toArrayList(recipients));
		bundle.putParcelableArrayList("11", CollectionUtils.toArrayList(signers));
		bundle.putBoolean("17", armored);
		bundle.putBoolean("30", compressed);
	}
}
