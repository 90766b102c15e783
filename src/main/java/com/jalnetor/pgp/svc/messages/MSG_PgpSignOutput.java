/*
 * Wraps one signed output string under key 21; writeTo leaves the type code to
 * MessageRegistry.serialize.
 */
package com.jalnetor.pgp.svc.messages;

import android.os.Bundle;

public class MSG_PgpSignOutput implements PgpMessageBody {
	public String	signedOutput;

	public MSG_PgpSignOutput() {
	}

	public MSG_PgpSignOutput(Bundle bundle) {
		signedOutput = bundle.getString("21");
	}

	@Override
	public void writeTo(Bundle bundle) {
		bundle.putString("21", signedOutput);
	}
}
