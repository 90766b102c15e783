package com.jalnetor.clouds.webauth;

import android.content.Context;

import com.jalnetor.clouds.callbacks.ResultCallback;
import com.jalnetor.clouds.model.CloudLogin;
import com.jalnetor.clouds.model.Credentials;

/**
 * Sets the account a sign-in dialog gives on the cloud, then passes it on.
 */
class WebLoginCallback implements ResultCallback {

	private final CloudLogin	login;

	WebLoginCallback(CloudLogin login) {
		this.login = login;
	}

	@Override
	public void onResult(Object result) {
		login.cloud.setToken((Credentials) result);
		login.callback.onResult(result);
	}

	@Override
	public void onError(Exception error, Context context) {
		login.callback.onError(error, context);
	}
}
