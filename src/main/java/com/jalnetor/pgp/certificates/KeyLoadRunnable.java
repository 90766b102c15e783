/*
 * Before loading starts, resolves the signature in the activity's arguments to a user id record;
 * if one is found, its id becomes the selected index, otherwise the index is left as it was.
 */
package com.jalnetor.pgp.certificates;

import com.jalnetor.pgp.PgpCertificateHelper;
import com.jalnetor.pgp.model.UserIdRecord;

class KeyLoadRunnable implements Runnable {
	final KeyActivity activity;

	KeyLoadRunnable(KeyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		UserIdRecord record = PgpCertificateHelper.findUserIdRecord(activity.args.signature);
		if (record != null) {
			activity.args.index = record.id;
		}
		activity.startLoading();
	}
}
