/*
 * Converts dp to pixels, dropping any fraction through the int cast.
 */
package com.jalnetor.pgp.screens.keytabs;

import com.jalnetor.commons.utils.DisplayUtils;

public class DimenUtils {
	public static int toPixels(int dp) {
		return (int) DisplayUtils.dpToPx(dp);
	}
}
