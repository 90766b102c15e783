/*
 * Holds two mutable static header-name strings, null until some caller assigns them.
 */
package com.jalnetor.i.constants;

public class HeaderNames {

	public static String requestHeader;
	public static String responseHeader;
}
