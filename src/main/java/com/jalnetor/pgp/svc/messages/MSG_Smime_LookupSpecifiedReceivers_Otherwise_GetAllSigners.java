/*
 * Carries CryptoIdentity objects under key 11 and email strings under key 12, the same keys and
 * layout as MSG_GetPgpSigners; only the type code 14, set by MessageRegistry.serialize, tells the
 * two apart.
 */
package com.jalnetor.pgp.svc.messages;

import android.os.Bundle;

import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.pgp.BundleHelper;
import com.jalnetor.pgp.entities.CryptoIdentity;

import java.util.Collection;
import java.util.List;

public class MSG_Smime_LookupSpecifiedReceivers_Otherwise_GetAllSigners implements PgpMessageBody {
	public List<CryptoIdentity>	identities	= CollectionUtils.newArrayList();
	public List<String>			emails		= CollectionUtils.newArrayList();

	public MSG_Smime_LookupSpecifiedReceivers_Otherwise_GetAllSigners() {
	}

	public MSG_Smime_LookupSpecifiedReceivers_Otherwise_GetAllSigners(Bundle bundle) {
		// Either list is null after this constructor if its key is missing.
		identities = bundle.getParcelableArrayList("11");
		emails = bundle.getStringArrayList("12");
	}

	@Override
	public void writeTo(Bundle bundle) {
		bundle.putParcelableArrayList("11", CollectionUtils.toArrayList(identities));
		BundleHelper.putStringList(bundle, "12", emails);
	}
}
