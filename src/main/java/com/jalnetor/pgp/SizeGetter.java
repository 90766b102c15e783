/*
 * A function that returns a user id record's keyId field as a Long.
 */
package com.jalnetor.pgp;

import com.jalnetor.pgp.model.UserIdRecord;
import com.elmelia.Func;

class SizeGetter implements Func<UserIdRecord, Long> {
	@Override
	public Long apply(UserIdRecord obj) {
		return obj.keyId;
	}
}
