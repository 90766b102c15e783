/*
 * Moves a signed-data string and a signature file string through keys 33 and 32; writeTo adds no
 * type code, leaving that to MessageRegistry.serialize.
 */
package com.jalnetor.pgp.svc.messages;

import android.os.Bundle;

public class MSG_GetCmsSignedData implements PgpMessageBody {
	public String	signedData;
	public String	signatureFile;

	public MSG_GetCmsSignedData() {
	}

	public MSG_GetCmsSignedData(Bundle bundle) {
		signedData = bundle.getString("33");
		signatureFile = bundle.getString("32");
	}

	@Override
	public void writeTo(Bundle bundle) {
		bundle.putString("33", signedData);
		bundle.putString("32", signatureFile);
	}
}
