/*
 * Holds Box's display name and mutable static OAuth settings; both tokens start null, and both
 * URLs start from CloudDefaults values.
 */
package com.jalnetor.clouds.box.config;

import com.jalnetor.clouds.constants.CloudDefaults;

public class BoxConstants {

	public static final String NAME = "Box.com";

	public static String accessToken = null;
	public static String refreshToken = null;
	public static String authorizeUrl = CloudDefaults.companyName;
	public static String tokenUrl = CloudDefaults.preferencesName;

}
