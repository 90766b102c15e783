/*
 * A process-wide color palette held in static fields. applyTheme overwrites the palette for a
 * light or dark mode and a header color code from 1 to 8, then copies primaryColor into
 * SharedColors. styleTabIndicator and TabBackground read the fields at call time, so they reflect
 * the most recent applyTheme.
 */
package com.elmelia.theming;

import android.graphics.Color;

import com.elmelia.UnexpectedException;
import com.elmelia.ui.SharedColors;
import com.viewpagerindicator.TabPageIndicator;

public class ThemeColors {
	public static int noColor = Color.WHITE;
	/**
	 * lightBackground through accentColor start with the same values that applyTheme(true, 1)
	 * assigns.
	 */
	public static int lightBackground = 0xfff0f0f0;
	public static int tabTextColor = 0xff35738a;
	public static int primaryColor = 0xff275668;
	public static int accentColor = primaryColor;

	/**
	 * tabTextColor is read now, and TabBackground reads it again whenever a drawable is requested.
	 */
	public static void styleTabIndicator(TabPageIndicator indicator) {
		indicator.setTabBackground(new TabBackground());
		indicator.setTabTextColor(tabTextColor);
	}

	public static void applyTheme(boolean isLight, int headerColor) {
		lightBackground = isLight ? 0xfff0f0f0 : 0xff282828;
		// Each branch sets all three header colors, and accent equals primary except for code 3 in
		// dark mode.
		if (headerColor == 1) {
			tabTextColor = 0xff35738a;
			primaryColor = 0xff275668;
			accentColor = primaryColor;
		} else if (headerColor == 2) {
			tabTextColor = 0xff599447;
			primaryColor = 0xff426e35;
			accentColor = primaryColor;
		} else if (headerColor == 3) {
			// Code 3 is the only one whose tab text and accent colors depend on isLight.
			tabTextColor = isLight ? 0xff333333 : 0xff777777;
			primaryColor = 0xff141414;
			accentColor = isLight ? primaryColor : 0xff555555;
		} else if (headerColor == 4) {
			tabTextColor = 0xffc84b6e;
			primaryColor = 0xffa9425f;
			accentColor = primaryColor;
		} else if (headerColor == 5) {
			tabTextColor = 0xff6c2570;
			primaryColor = 0xff400f43;
			accentColor = primaryColor;
		} else if (headerColor == 6) {
			tabTextColor = 0xff952a2a;
			primaryColor = 0xff762424;
			accentColor = primaryColor;
		} else if (headerColor == 7) {
			tabTextColor = 0xffafa72e;
			primaryColor = 0xff908925;
			accentColor = primaryColor;
		} else if (headerColor == 8) {
			tabTextColor = 0xff737373;
			primaryColor = 0xff737373;
			accentColor = primaryColor;
		} else {
			// Codes outside 1 to 8 throw before SharedColors is updated, but lightBackground has
			// already been changed by then.
			throw new UnexpectedException(headerColor);
		}
		SharedColors.primaryColor = primaryColor;
	}
}
