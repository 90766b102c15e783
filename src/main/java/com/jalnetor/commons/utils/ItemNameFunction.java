/*
 * Converter that maps an EventCounter to the value of its name field.
 */
package com.jalnetor.commons.utils;

import com.jalnetor.ads.EventCounter;
import com.elmelia.Converter;

final class ItemNameFunction implements Converter<EventCounter, String> {
	@Override
	public String convert(EventCounter input) {
		return input.name;
	}
}
