/*
 * Four status flags travel as Bundle booleans under keys 13 to 16, tagged with type code 10.
 */
package com.jalnetor.pgp.svc.messages;

import android.os.Bundle;

import com.jalnetor.commons.utils.BundleUtils;

public class MSG_InlineResponse implements PgpMessageBody {
	public boolean		isSigned;
	public boolean		isEncrypted;
	public boolean		isVerified;
	public boolean		hasError;

	public MSG_InlineResponse() {
	}

	/**
	 * Any flag missing from the Bundle reads as false, so an empty Bundle yields an instance with
	 * every flag cleared.
	 */
	public MSG_InlineResponse(Bundle bundle) {
		isSigned = bundle.getBoolean("13");
		isEncrypted = bundle.getBoolean("14");
		isVerified = bundle.getBoolean("15");
		hasError = bundle.getBoolean("16");
	}

	@Override
	public void writeTo(Bundle bundle) {
		BundleUtils.putValue(bundle, "4", Integer.valueOf(10));
		bundle.putBoolean("13", isSigned);
		bundle.putBoolean("14", isEncrypted);
		bundle.putBoolean("15", isVerified);
		bundle.putBoolean("16", hasError);
	}
}
