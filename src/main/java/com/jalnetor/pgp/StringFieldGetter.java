/*
 * A function that returns a key ring record's id as decimal text, so 7 gives "7".
 */
package com.jalnetor.pgp;

import com.jalnetor.pgp.model.KeyRingRecord;
import com.elmelia.Func;

class StringFieldGetter implements Func<KeyRingRecord, String> {
	@Override
	public String apply(KeyRingRecord obj) {
		return obj.id + "";
	}
}
