package com.jalnetor.clouds.callbacks;

import android.content.Context;

/**
 * Hears the end of work that finishes later, such as a sign-in: its result, or its error.
 */
public interface ResultCallback {

	void onResult(Object result);

	/**
	 * The context lets the handler show the error; Box's sign-in passes its activity.
	 */
	void onError(Exception error, Context context);
}
