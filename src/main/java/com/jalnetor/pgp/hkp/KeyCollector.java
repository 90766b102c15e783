package com.jalnetor.pgp.hkp;

import com.jalnetor.pgp.ResultCallback;
import com.jalnetor.pgp.model.UserIdRecord;

import java.util.List;

/**
 * Collects every key reported while reading the downloaded file.
 */
class KeyCollector implements ResultCallback {
	final HkpKeyActivity activity;
	private final List keys;

	KeyCollector(HkpKeyActivity activity0, List keys2) {
		activity = activity0;
		keys = keys2;
	}

	@Override
	public void onResult(UserIdRecord key) {
		keys.add(key);
	}
}
