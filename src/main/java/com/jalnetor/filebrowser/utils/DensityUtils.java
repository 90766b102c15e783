package com.jalnetor.filebrowser.utils;

import android.app.Activity;
import android.view.View;

/**
 * Small view helpers of the browser screen.
 */
public class DensityUtils {

	/**
	 * VISIBLE or GONE.
	 */
	public static void setVisible(View view, boolean visible) {
		// GONE takes no layout space, unlike INVISIBLE.
		view.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Looks the view up in container, or in the activity when container is null.
	 */
	public static void setClickListener(Activity activity, int viewId, View container, View.OnClickListener listener) {
		// The id must be found in the searched views; findViewById gives null otherwise and the
		// next line throws.
		View view = container != null ? container.findViewById(viewId) : activity.findViewById(viewId);
		view.setOnClickListener(listener);
	}
}
