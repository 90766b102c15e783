/*
 * Shared, stateless Converter instances: five read a File's absolute path, path, name, length or
 * last-modified time, and one reads an EventCounter's name field.
 */
package com.jalnetor.commons.utils;

import com.jalnetor.ads.EventCounter;
import com.elmelia.Converter;

import java.io.File;

public class FileAccessors {
	public static final Converter<File, String> absolutePath = new AbsolutePathFunction();
	public static final Converter<File, String> path = new PathFunction();
	public static final Converter<File, String> name = new NameFunction();
	public static final Converter<File, Long> length = new LengthFunction();
	public static final Converter<File, Long> lastModified = new LastModifiedFunction();
	public static final Converter<EventCounter, String> itemName = new ItemNameFunction();
}
