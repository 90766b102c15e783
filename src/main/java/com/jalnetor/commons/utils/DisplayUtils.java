package com.jalnetor.commons.utils;

import android.content.res.Resources;

/**
 * Converts density-independent pixels to the screen's pixels.
 */
public final class DisplayUtils {
	private DisplayUtils() {
	}

	/**
	 * Uses the system density. For example, 16 dp at density 1.5 gives 24 px, and 3 dp gives 4.5,
	 * rounded to 5.
	 */
	public static int dpToPx(int dp) {
		return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
	}
}
