package com.jalnetor.clouds.constants;

/**
 * Values the clouds' settings start from until the host application assigns its own: the vendor
 * name, and the name of the preferences file the accounts are kept in.
 */
public class CloudDefaults {

	public static String	companyName		= "Jalnetor";
	/**
	 * Accounts saved under one file name are not read from another.
	 */
	public static String	preferencesName	= "clouds";
}
