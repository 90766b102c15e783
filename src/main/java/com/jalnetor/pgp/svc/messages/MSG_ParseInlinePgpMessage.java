/*
 * Carries a message string and a password char array under keys 5 and 6.
 */
package com.jalnetor.pgp.svc.messages;

import android.os.Bundle;

import com.jalnetor.commons.utils.BundleUtils;

public class MSG_ParseInlinePgpMessage implements PgpMessageBody {
	public String		message;
	public char[]		password;

	/**
	 * The only constructor, and the one MessageRegistry.deserialize reaches by reflection.
	 */
	public MSG_ParseInlinePgpMessage(Bundle bundle) {
		message = bundle.getString("5");
		password = bundle.getCharArray("6");
	}

	@Override
	public void writeTo(Bundle bundle) {
		BundleUtils.putPairs(bundle, "5", message, "6", password);
	}
}
