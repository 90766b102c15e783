/*
 * Wraps one signed output string under key 21, the same key MSG_PgpSignOutput uses; its type code
 * 16 is added by MessageRegistry.serialize.
 */
package com.jalnetor.pgp.svc.messages;

import android.os.Bundle;

public class MSG_SmimeSignOutput implements PgpMessageBody {
	public String	signedOutput;

	public MSG_SmimeSignOutput() {
	}

	public MSG_SmimeSignOutput(Bundle bundle) {
		signedOutput = bundle.getString("21");
	}

	@Override
	public void writeTo(Bundle bundle) {
		bundle.putString("21", signedOutput);
	}
}
