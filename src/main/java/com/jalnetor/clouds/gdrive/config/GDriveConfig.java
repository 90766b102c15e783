package com.jalnetor.clouds.gdrive.config;

import com.jalnetor.clouds.constants.CloudDefaults;

/**
 * Client values start null and must be assigned before login or token exchange.
 */
public class GDriveConfig extends CloudDefaults {

	public static final String providerName = "GDrive";


	public static String	clientId		= null;
	public static String	clientSecret	= null;
	/**
	 * Initial values come from inherited CloudDefaults fields.
	 */
	public static String	authUrl			= companyName;
	public static String	redirectUri		= preferencesName;

}
