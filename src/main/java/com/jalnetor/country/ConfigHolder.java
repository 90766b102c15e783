/*
 * Holds a single static ConfigProvider, null until code assigns one.
 */
package com.jalnetor.country;

public class ConfigHolder {
	public static ConfigProvider provider = null;
}
