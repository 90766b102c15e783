/*
 * Converter from a File to its absolute path string, via File.getAbsolutePath.
 */
package com.jalnetor.commons.utils;

import com.elmelia.Converter;

import java.io.File;

final class AbsolutePathFunction implements Converter<File, String> {
	@Override
	public String convert(File input) {
		return input.getAbsolutePath();
	}
}
