package com.jalnetor.clouds.gdrive.config;

import com.jalnetor.clouds.constants.CloudDefaults;
import com.jalnetor.clouds.gdrive.GDriveUrls;

/**
 * Client values start null and must be assigned before login or token exchange.
 */
public class GDriveConfig extends CloudDefaults {

	public static final String providerName = "GDrive";


	public static String	clientId		= null;
	public static String	clientSecret	= null;
	/**
	 * The authorize address and the redirect that GDriveHelper's sign-in page uses.
	 */
	public static String	authUrl			= GDriveUrls.authBaseUrl + "auth";
	public static String	redirectUri		= GDriveUrls.redirectUri;

}
