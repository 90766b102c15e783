package com.jalnetor.commons.utils;

/**
 * The user's choice of theme colour.
 */
public final class ThemeSettings {
	private ThemeSettings() {
	}

	/**
	 * The program offers no choice of colour (no setting or screen names one, and every screen
	 * takes the application's theme), so its default colour is always the one used.
	 */
	public static boolean useDefaultColor() {
		return true;
	}
}
