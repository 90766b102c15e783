package com.jalnetor.filebrowser.utils;

import android.content.Context;

import com.jalnetor.commons.dependency.ContextTracker;

/**
 * Strings of the application's resources, read without a Context at hand.
 */
public class ResourceUtils {

	public static String getString(int id) {
		// Needs the Context registered with ContextTracker first.
		return ContextTracker.get(Context.class).getString(id);
	}
}
