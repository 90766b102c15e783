/*
 * A function that returns a user id record's guid field unchanged.
 */
package com.jalnetor.pgp;

import com.jalnetor.pgp.model.UserIdRecord;
import com.elmelia.Func;

class KeyNameGetter implements Func<UserIdRecord, String> {
	@Override
	public String apply(UserIdRecord obj) {
		return obj.guid;
	}
}
