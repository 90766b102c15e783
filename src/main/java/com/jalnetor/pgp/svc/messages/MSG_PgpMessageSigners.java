/*
 * Carries an int array of signer indexes under key 11, tagged with type code 5.
 */
package com.jalnetor.pgp.svc.messages;

import android.os.Bundle;

import com.jalnetor.commons.utils.BundleUtils;

public class MSG_PgpMessageSigners implements PgpMessageBody {
	public int[]	signerIndexes;

	public MSG_PgpMessageSigners() {
	}

	public MSG_PgpMessageSigners(Bundle bundle) {
		// getIntArray returns null when the key is missing.
		signerIndexes = bundle.getIntArray("11");
	}

	@Override
	public void writeTo(Bundle bundle) {
		BundleUtils.putValue(bundle, "4", Integer.valueOf(5));
		BundleUtils.putValue(bundle, "11", signerIndexes);
	}
}
