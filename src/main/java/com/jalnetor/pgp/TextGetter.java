/*
 * A function that returns a text record's text field unchanged.
 */
package com.jalnetor.pgp;

import com.jalnetor.pgp.model.TextRecord;
import com.elmelia.Func;

class TextGetter implements Func<TextRecord, String> {
	@Override
	public String apply(TextRecord obj) {
		return obj.text;
	}
}
