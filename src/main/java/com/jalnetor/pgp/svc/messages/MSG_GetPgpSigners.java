/*
 * Carries signer identities as a parcelable list under key 11 and signer id strings under key 12;
 * writeTo stores no type code of its own.
 */
package com.jalnetor.pgp.svc.messages;

import android.os.Bundle;

import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.pgp.BundleHelper;
import com.jalnetor.pgp.entities.CryptoIdentity;

import java.util.Collection;
import java.util.List;

public class MSG_GetPgpSigners implements PgpMessageBody {
	public List<CryptoIdentity>	signers		= CollectionUtils.newArrayList();
	public List<String>			signerIds	= CollectionUtils.newArrayList();

	public MSG_GetPgpSigners() {
	}

	public MSG_GetPgpSigners(Bundle bundle) {
		signers = bundle.getParcelableArrayList("11");
		signerIds = bundle.getStringArrayList("12");
	}

	@Override
	public void writeTo(Bundle bundle) {
		bundle.putParcelableArrayList("11", CollectionUtils.toArrayList(signers));
		// The string list is written through BundleHelper.putStringList, and the constructor reads
		// it back with getStringArrayList.
		BundleHelper.putStringList(bundle, "12", signerIds);
	}
}
