package com.jalnetor.filebrowser.login.callbacks;

import android.content.Context;

/**
 * Result of a cloud sign-in: the account's Credentials, or the error.
 */
public interface LoginCallback {
	/**
	 * Runs on the UI thread; the sign-in screen closes after it.
	 */
	void onResult(Object result);

	void onError(Exception error, Context context);
}
