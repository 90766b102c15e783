package com.jalnetor.crypto.plugin;

/**
 * The Class PreferenceResources.
 */
public final class PreferenceResources {

	/**
	 * The Constant fbrowse_preferences.
	 */
	public static final int fbrowse_preferences = 0x7f050000;
}
