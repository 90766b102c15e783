package com.jalnetor.commons.utils;

/**
 * What the program knows of a file behind a Uri.
 */
public class FileInfo {
	/**
	 * Null when the Uri has no path segment and the provider gives no display name.
	 */
	public String name;
}
