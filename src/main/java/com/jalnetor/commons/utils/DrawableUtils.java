package com.jalnetor.commons.utils;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public class DrawableUtils {

	/**
	 * A new ColorDrawable each call, so one caller's change doesn't reach another's.
	 */
	public static Drawable fromColor(int color) {
		return new ColorDrawable(color);
	}

	/**
	 * The drawable made safe to change (tint, alpha) without touching others loaded from the
	 * same resource.
	 */
	public static Drawable toMutable(Drawable drawable) {
		return drawable.mutate();
	}
}
