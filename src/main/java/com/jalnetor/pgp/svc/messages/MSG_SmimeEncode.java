/*
 * Carries input and output files, recipient and signer identity lists, an armored flag and an
 * algorithm OID string; writeTo adds no type code, so the registered code 12 comes only from
 * MessageRegistry.serialize.
 */
package com.jalnetor.pgp.svc.messages;

import android.os.Bundle;

import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.pgp.entities.CryptoIdentity;
import com.jalnetor.commons.utils.BundleUtils;

import java.io.File;
import java.util.List;

public class MSG_SmimeEncode implements PgpMessageBody {
	public List<CryptoIdentity>	recipients		= CollectionUtils.newArrayList();
	public List<CryptoIdentity>	signers			= CollectionUtils.newArrayList();
	public boolean				armored;
	// AES-256-CBC
	public String				algorithmOid	= "2.16.840.1.101.3.4.1.42";
	public File					inputFile;
	public File					outputFile;

	public MSG_SmimeEncode() {
	}

	public MSG_SmimeEncode(Bundle bundle) {
		inputFile = BundleUtils.getFile(bundle, "10");
		outputFile = BundleUtils.getFile(bundle, "9");
		recipients = bundle.getParcelableArrayList("12");
		signers = bundle.getParcelableArrayList("11");
		armored = bundle.getBoolean("22");
		// The field initializer has already run, so its OID serves as the default and a Bundle
		// without key 44 keeps it instead of giving null.
		algorithmOid = bundle.getString("44", algorithmOid);
	}

	@Override
	public void writeTo(Bundle bundle) {
		BundleUtils.putFile(bundle, "10", inputFile);
		BundleUtils.putFile(bundle, "9", outputFile);
		bundle.putParcelableArrayList("12", CollectionUtils.toArrayList(recipients));
		bundle.putParcelableArrayList("11", CollectionUtils.toArrayList(signers));
		bundle.putBoolean("22", armored);
		bundle.putString("44", algorithmOid);
	}
}
