package com.jalnetor.commons.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Finds the context that dialogs are built on: the Activity behind a wrapped context.
 */
public final class ContextUtils {
	private ContextUtils() {
	}

	/**
	 * The Activity that the context wraps, or the context itself when it wraps none.
	 */
	public static Context unwrap(Context context) {
		// Activity is itself a ContextWrapper, so the check sits inside the walk. A null context
		// skips the loop and comes back null.
		for (Context c = context; c instanceof ContextWrapper; c = ((ContextWrapper) c).getBaseContext()) {
			if (c instanceof Activity) {
				return c;
			}
		}
		// With no Activity on the chain, the caller's own context comes back, not the innermost
		// base.
		return context;
	}

	/**
	 * Same as unwrap; no theme is applied here.
	 */
	public static Context themed(Context context) {
		return unwrap(context);
	}

	public static Context themedContext(Context context) {
		return themed(context);
	}

	public static Context wrap(Context context) {
		return themed(context);
	}

	public static Context forDialog(Context context) {
		return themed(context);
	}
}
