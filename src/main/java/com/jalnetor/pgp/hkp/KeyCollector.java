/*
 * Result callback that appends each parsed UserIdRecord to a list owned by the caller; importKey
 * reads that list after parsing ends.
 */
package com.jalnetor.pgp.hkp;

import com.jalnetor.pgp.ResultCallback;
import com.jalnetor.pgp.model.UserIdRecord;

import java.util.List;

class KeyCollector implements ResultCallback {
	final HkpKeyActivity activity;
	private final List keys;

	KeyCollector(HkpKeyActivity activity, List keys) {
		this.activity = activity;
		this.keys = keys;
	}

	@Override
	public void onResult(UserIdRecord key) {
		keys.add(key);
	}
}
