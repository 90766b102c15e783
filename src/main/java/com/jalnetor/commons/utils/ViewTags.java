package com.jalnetor.commons.utils;

import android.view.View;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Tags on views under string keys (View.setTag only takes resource ids as keys). A view's tags go
 * when the view does.
 */
public class ViewTags {
	/**
	 * Weak keys let a view and its tags be collected, but a value that refers to its own view
	 * keeps the entry alive. WeakHashMap is not thread-safe, hence the locks.
	 */
	private static final Map<View, Map<String, Object>> tags = new WeakHashMap<View, Map<String, Object>>();

	public static void setTag(View view, String key, Object value) {
		synchronized (tags) {
			Map<String, Object> viewTags = tags.get(view);
			if (viewTags == null) {
				viewTags = new HashMap<String, Object>();
				tags.put(view, viewTags);
			}
			viewTags.put(key, value);
		}
	}

	public static Object getTag(View view, String key) {
		synchronized (tags) {
			Map<String, Object> viewTags = tags.get(view);
			// A tag set to null reads the same as one never set.
			return viewTags == null ? null : viewTags.get(key);
		}
	}
}
