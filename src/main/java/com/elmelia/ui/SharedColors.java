package com.elmelia.ui;

/**
 * Colours shared by drawing code outside the theming package; ThemeColors.applyTheme keeps them
 * in step.
 */
public class SharedColors {
	/**
	 * Not final: ThemeColors.applyTheme rewrites it, so read it when drawing.
	 */
	public static int primaryColor = 0xff275668;
}
