package com.jalnetor.clouds.webauth;

import android.webkit.JavascriptInterface;

import com.jalnetor.clouds.callbacks.CredentialsCallback;

/**
 * The object a sign-in page's script calls to report the account it signs in.
 */
public class JsBridge {

	private final CredentialsCallback	callback;

	public JsBridge(CredentialsCallback callback) {
		this.callback = callback;
	}

	@JavascriptInterface
	public void onCredentials(String accountName, String email) {
		callback.onCredentials(accountName, email);
	}
}
