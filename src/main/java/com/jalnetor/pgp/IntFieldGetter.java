/*
 * A function that returns a key ring record's id field, boxed as an Integer.
 */
package com.jalnetor.pgp;

import com.jalnetor.pgp.model.KeyRingRecord;
import com.elmelia.Func;

class IntFieldGetter implements Func<KeyRingRecord, Integer> {
	@Override
	public Integer apply(KeyRingRecord obj) {
		return obj.id;
	}
}
