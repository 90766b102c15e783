/*
 * Same fields and keys as MSG_Decrypt plus an integrity flag under key 43, tagged with its own
 * type code 25, so both classes read shared fields from identical Bundle entries.
 */
package com.jalnetor.pgp.svc.messages;

import android.os.Bundle;

import com.jalnetor.commons.utils.BundleUtils;

public class MSG_Decrypt2 implements PgpMessageBody {
	public String		cipherText;
	public String		password;
	public boolean		allowUnsigned;
	public String		outputPath;
	public boolean		checkIntegrity;

	public MSG_Decrypt2() {
	}

	public MSG_Decrypt2(Bundle bundle) {
		cipherText = bundle.getString("8");
		password = bundle.getString("9");
		allowUnsigned = bundle.getBoolean("20");
		outputPath = bundle.getString("19");
		checkIntegrity = bundle.getBoolean("43");
	}

	@Override
	public void writeTo(Bundle bundle) {
		BundleUtils.putValue(bundle, "4", Integer.valueOf(25));
		// Cipher text and password go in as two separate entries, and the constructor reads both
		// back with getString.
		BundleUtils.putValue(bundle, "8", cipherText);
		BundleUtils.putValue(bundle, "9", password);
		bundle.putBoolean("20", allowUnsigned);
		bundle.putString("19", outputPath);
		bundle.putBoolean("43", checkIntegrity);
	}
}
