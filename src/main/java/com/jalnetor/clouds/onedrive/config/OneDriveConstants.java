/*
 * Static OneDrive settings shared by the provider classes: the display name, a client id that
 * stays null until assigned, and two URL strings.
 */
package com.jalnetor.clouds.onedrive.config;

import com.jalnetor.clouds.constants.CloudDefaults;

public class OneDriveConstants extends CloudDefaults {

	public static final String NAME = "OneDrive";

	public static String clientId = null;
	public static String baseUrl = CloudDefaults.companyName;
	public static String apiUrl = CloudDefaults.preferencesName;

}
