/*
 * Holds cipher text, a password, an allow-unsigned flag and an output path; writeTo and the Bundle
 * constructor use the same keys, so a serialized instance reads back into the same fields.
 */
package com.jalnetor.pgp.svc.messages;

import android.os.Bundle;

import com.jalnetor.commons.utils.BundleUtils;

public class MSG_Decrypt implements PgpMessageBody {
	public String		cipherText;
	public String		password;
	public boolean		allowUnsigned;
	public String		outputPath;

	public MSG_Decrypt() {
	}

	public MSG_Decrypt(Bundle bundle) {
		cipherText = bundle.getString("8");
		password = bundle.getString("9");
		// getBoolean gives false when key 20 is absent, so the flag defaults to false.
		allowUnsigned = bundle.getBoolean("20");
		outputPath = bundle.getString("19");
	}

	@Override
	public void writeTo(Bundle bundle) {
		BundleUtils.putValue(bundle, "4", Integer.valueOf(3));
		BundleUtils.putPairs(bundle, "8", cipherText, "9", password);
		bundle.putBoolean("20", allowUnsigned);
		bundle.putString("19", outputPath);
	}
}
