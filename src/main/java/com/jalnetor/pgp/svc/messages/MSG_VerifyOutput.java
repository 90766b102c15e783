/*
 * Carries a list of SignatureInfo under key 27, the key MSG_DecryptOutput2 also uses, and writes
 * no type code itself.
 */
package com.jalnetor.pgp.svc.messages;

import android.os.Bundle;

import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.pgp.entities.SignatureInfo;

import java.util.List;

public class MSG_VerifyOutput implements PgpMessageBody {
	public List<SignatureInfo>	signatures	= CollectionUtils.newArrayList();

	public MSG_VerifyOutput() {
	}

	public MSG_VerifyOutput(Bundle bundle) {
		// Null if key 27 is missing.
		signatures = bundle.getParcelableArrayList("27");
	}

	@Override
	public void writeTo(Bundle bundle) {
		bundle.putParcelableArrayList("27", CollectionUtils.toArrayList(signatures));
	}
}
