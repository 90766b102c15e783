package com.jalnetor.commons.utils;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The charset that the program's text is stored in.
 */
public final class Charsets {
	/**
	 * UTF-8 on every device, whatever the platform's default charset.
	 */
	public static final Charset DEFAULT = StandardCharsets.UTF_8;

	private Charsets() {
	}
}
