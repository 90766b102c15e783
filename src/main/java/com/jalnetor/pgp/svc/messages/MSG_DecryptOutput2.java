/*
 * Carries lists of SignatureInfo and CryptoIdentity objects as parcelable array lists under keys
 * 27 and 12, tagged with type code 26.
 */
package com.jalnetor.pgp.svc.messages;

import android.os.Bundle;

import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.pgp.entities.CryptoIdentity;
import com.jalnetor.pgp.entities.SignatureInfo;
import com.jalnetor.commons.utils.BundleUtils;

import java.util.List;

public class MSG_DecryptOutput2 implements PgpMessageBody {
	/**
	 * Both lists start from CollectionUtils.newArrayList, but the Bundle constructor replaces them
	 * with what getParcelableArrayList returns, which is null when a key is absent.
	 */
	public List<SignatureInfo>		signatures	= CollectionUtils.newArrayList();
	public List<CryptoIdentity>		identities	= CollectionUtils.newArrayList();

	public MSG_DecryptOutput2() {
	}

	public MSG_DecryptOutput2(Bundle bundle) {
		signatures = bundle.getParcelableArrayList("27");
		identities = bundle.getParcelableArrayList("12");
	}

	@Override
	public void writeTo(Bundle bundle) {
		BundleUtils.putValue(bundle, "4", Integer.valueOf(26));
		bundle.putParcelableArrayList("27", CollectionUtils.toArrayList(signatures));
		bundle.putParcelableArrayList("12", CollectionUtils.toArrayList(identities));
	}
}
