/*
 * Passes each login result and each error, with its context, unchanged from the clouds library's
 * ResultCallback to the file browser's LoginCallback, for logins that startLogin runs directly.
 */
package com.jalnetor.filebrowser.cloud;

import android.content.Context;

import com.jalnetor.clouds.callbacks.ResultCallback;
import com.jalnetor.filebrowser.login.callbacks.LoginCallback;

class LoginCallbackAdapter implements ResultCallback {

	private final LoginCallback loginCallback;

	LoginCallbackAdapter(LoginCallback loginCallback) {
		this.loginCallback = loginCallback;
	}

	@Override
	public void onResult(Object result) {
		loginCallback.onResult(result);
	}

	@Override
	public void onError(Exception error, Context context) {
		loginCallback.onError(error, context);
	}
}
