package com.jalnetor.filebrowser.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen measures, and the row layout that fits the screen.
 */
public class ScreenUtils {

	/**
	 * Screens narrower than this, in dp, get the compact rows.
	 */
	private static final int COMPACT_WIDTH_DP = 360;

	public static DisplayMetrics getDisplayMetrics() {
		// System resources: the whole display, not the window, and without the app's
		// configuration.
		return Resources.getSystem().getDisplayMetrics();
	}

	public static int getDensityDpi() {
		return getDisplayMetrics().densityDpi;
	}

	/**
	 * 1 for the compact rows (no date and time), 0 for the full ones.
	 */
	public static int getViewMode() {
		DisplayMetrics metrics = getDisplayMetrics();
		// Width in dp is pixels over density: 720 px at 2.0 gives 360 dp, full rows; 480 px at 1.5
		// gives 320 dp, compact.
		return metrics.widthPixels / metrics.density < COMPACT_WIDTH_DP ? 1 : 0;
	}
}
