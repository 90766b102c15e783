package com.jalnetor.commons.utils;

import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

/**
 * Reads one attribute of a style that the theme names by a style attribute.
 */
public final class ThemeUtils {
	private ThemeUtils() {
	}

	/**
	 * There is no AttributeSet and no default style resource, so attr is read from the style the
	 * theme names by styleAttr.
	 */
	private static TypedArray obtain(Theme theme, int styleAttr, int attr) {
		return theme.obtainStyledAttributes(null, new int[] { attr }, styleAttr, 0);
	}

	public static int getResourceId(Theme theme, int styleAttr, int attr) {
		// TypedArrays are pooled and must be recycled, so each getter reads before recycling. The
		// result is 0 or null when the style lacks attr.
		TypedArray a = obtain(theme, styleAttr, attr);
		try {
			return a.getResourceId(0, 0);
		} finally {
			a.recycle();
		}
	}

	public static Drawable getDrawable(Theme theme, int styleAttr, int attr) {
		TypedArray a = obtain(theme, styleAttr, attr);
		try {
			return a.getDrawable(0);
		} finally {
			a.recycle();
		}
	}

	/**
	 * In pixels, already scaled by the display metrics.
	 */
	public static float getDimension(Theme theme, int styleAttr, int attr) {
		TypedArray a = obtain(theme, styleAttr, attr);
		try {
			return a.getDimension(0, 0);
		} finally {
			a.recycle();
		}
	}
}
