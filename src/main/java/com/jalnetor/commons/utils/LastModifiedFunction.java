/*
 * Converter to a File's last-modified time, as Long milliseconds since the epoch.
 */
package com.jalnetor.commons.utils;

import com.elmelia.Converter;

import java.io.File;

final class LastModifiedFunction implements Converter<File, Long> {
	@Override
	public Long convert(File input) {
		return input.lastModified();
	}
}
