/*
 * A function that returns a string's length as computed by CollectionUtils.length.
 */
package com.jalnetor.pgp;

import com.jalnetor.commons.utils.CollectionUtils;
import com.elmelia.Func;

class StringLengthGetter implements Func<String, Integer> {
	@Override
	public Integer apply(String obj) {
		return CollectionUtils.length(obj);
	}
}
