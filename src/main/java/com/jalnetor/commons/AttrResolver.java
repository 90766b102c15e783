package com.jalnetor.commons;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

/**
 * Reads attribute values from the context's theme.
 */
public class AttrResolver {
	private final Context context;

	public AttrResolver(Context context) {
		this.context = context;
	}

	/**
	 * The drawable the theme gives the attribute, or null.
	 */
	public Drawable getDrawable(int attr) {
		TypedArray a = context.obtainStyledAttributes(new int[] { attr });
		try {
			return a.getDrawable(0);
		} finally {
			a.recycle();
		}
	}

	/**
	 * The colour the theme gives the attribute, or 0 (transparent).
	 */
	public int getColor(int attr) {
		TypedArray a = context.obtainStyledAttributes(new int[] { attr });
		try {
			return a.getColor(0, 0);
		} finally {
			a.recycle();
		}
	}
}
