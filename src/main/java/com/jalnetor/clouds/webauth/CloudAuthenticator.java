package com.jalnetor.clouds.webauth;

import com.jalnetor.StringIds;
import com.jalnetor.clouds.exceptions.CloudException;
import com.jalnetor.clouds.model.CloudLogin;
import com.jalnetor.clouds.model.Credentials;
import com.jalnetor.clouds.provider.CloudBase;
import com.jalnetor.clouds.utils.http.HttpExecutor;
import com.jalnetor.clouds.utils.http.HttpUtils;
import com.jalnetor.clouds.utils.web.WebUtils;

import java.io.IOException;

import my.apache.http.client.methods.HttpPost;

/**
 * Signs in to a cloud. The web sign-ins start without the cookies of an earlier one, so another
 * account can be chosen.
 */
public abstract class CloudAuthenticator extends CloudBase {

	/** Shown after the cloud's name while the sign-in completes. */
	public static int	loadingStringId	= StringIds.fbrowse_clouds_login_wait;

	protected CloudAuthenticator(String name) {
		super(name);
	}

	/**
	 * Returns the account, or null when it comes later through login.callback.
	 */
	public Credentials login(CloudLogin login) throws CloudException {
		log("Login: %s", getAuthUrl());
		WebUtils.clearCookies(login.activity);
		return null;
	}

	/**
	 * The address the sign-in starts from; null when the sign-in dialog chooses it.
	 */
	protected String getAuthUrl() {
		return null;
	}

	protected void onLoginFinished() {
		log("Login finished");
	}

	/**
	 * Sends a request that needs no account, such as a token request, and returns the answer's body.
	 */
	protected String executeForString(HttpPost request, String url) throws IOException {
		return HttpUtils.readBody(HttpExecutor.executeRequest(null, request, url, true));
	}
}
