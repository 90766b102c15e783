/*
 * Keeps one refresher per cloud provider, signs requests with a bearer token and refreshes that
 * token on demand. authorize caches the last token and its header, rebuilding the header only when
 * a different token arrives, and returns the provider's shared HTTP client. executeWithRefresh
 * posts a refresh-token grant to the token URL, stores the result on the account and its cloud
 * info through applyRefreshedToken, then resends the caller's request.
 */
package com.jalnetor.clouds.utils.oauth;

import com.jalnetor.clouds.CloudProvider;
import com.jalnetor.clouds.exceptions.AuthorizationFailedException;
import com.jalnetor.clouds.exceptions.CloudException;
import com.jalnetor.clouds.model.CloudLogin;
import com.jalnetor.clouds.model.Credentials;
import com.jalnetor.clouds.model.auth.AuthToken;
import com.jalnetor.clouds.utils.http.HttpExecutor;
import com.jalnetor.clouds.utils.http.HttpFactory;
import com.jalnetor.clouds.utils.http.HttpUtils;
import com.jalnetor.commons.diagnostic.Track;
import com.jalnetor.commons.utils.CollectionUtils;

import java.io.IOException;
import java.util.Map;

import my.apache.http.HttpResponse;
import my.apache.http.client.methods.HttpPost;
import my.apache.http.client.methods.HttpRequestBase;
import my.apache.http.entity.mime.MultipartEntity;
import my.apache.http.impl.client.DefaultHttpClient;

public class TokenRefresher {

	private static Map<CloudProvider, TokenRefresher> instances;

	protected CloudProvider account;
	protected final DefaultHttpClient httpClient;
	protected String authorizationHeader;
	protected String accessToken;

	protected TokenRefresher(CloudProvider account) {
		this.account = account;
		httpClient = HttpExecutor.createClient(account.getAuthorizeUrl());
	}

	public DefaultHttpClient authorize(HttpRequestBase r, String token) {
		// Example: token abc sets the header to Bearer abc; a later call with abc reuses that
		// string, while a new token replaces both fields.
		if (!CollectionUtils.equal(this.accessToken, token)) {
			this.accessToken = token;
			this.authorizationHeader = String.format("Bearer %s", this.accessToken);
		}
		r.setHeader("Authorization", this.authorizationHeader);
		return this.httpClient;
	}

	/**
	 * First exchanges the stored refresh token for a new access token and saves it. Then it sends
	 * httpRequest again to url, signed with the saved token.
	 */
	public HttpResponse executeWithRefresh(CloudProvider account, Credentials cred, HttpRequestBase httpRequest, String url) throws IOException, CloudException {
		// step 1
		String tokenUrl = account.getTokenUrl();
		// Uses the account passed in, not the field set at construction; the grant goes out as
		// multipart text fields.
		HttpPost r = HttpFactory.createPost(tokenUrl);
		MultipartEntity e = HttpFactory.createMultipartEntity();
		HttpUtils.addTextPart(e, "refresh_token", cred.refreshToken);
		HttpUtils.addTextPart(e, "client_id", account.getClientId());
		HttpUtils.addTextPart(e, "client_secret", account.getClientSecret());
		HttpUtils.addTextPart(e, "grant_type", "refresh_token");
		r.setEntity(e);
		HttpResponse response = HttpExecutor.executeRequest(account, r, tokenUrl, true);
		// The new token is applied before the original request is resent; if applyRefreshedToken
		// throws, the request is not resent.
		applyRefreshedToken(response, account, cred);
		// step 2
		response = HttpExecutor.execute(account, httpRequest, url);
		return response;
	}

	private void applyRefreshedToken(HttpResponse response, CloudProvider account, Credentials cred) throws IOException, AuthorizationFailedException {
		String responseText = HttpUtils.readBody(response);
		AuthToken token;
		try {
			// A body that AuthToken rejects throws AuthorizationFailedException; providers that
			// are token-refreshable rethrow it at once.
			token = new AuthToken(responseText);
		} catch (AuthorizationFailedException e) {
			// Fall back to a fresh login with the stored user and password
			if (!account.isTokenRefreshable()) {
				// A background login with the stored user and password is tried; on success its
				// credentials are stored and the method returns, otherwise the login error is
				// logged and the original exception rethrown.
				try {
					Track.me(account.getName(), "Refresh token is expired. Try relogin in background: %s", cred);
					CloudLogin cloudLogin = new CloudLogin(cred.user, cred.password);
					Credentials newCredentials = account.login(cloudLogin);
					Track.me(account.getName(), "Updated account: %s", newCredentials);
					account.setToken(newCredentials);
					account.getCloudInfo().updateAccount(newCredentials);
					return;
				} catch (Throwable e1) {
					Track.it(e1);
				}
			}
			throw e;
		}
		Track.me(account.getName(), "Refresh token: %s", token);
		// Works on a copy of cred; when the response has no refresh token, the old one is kept.
		Credentials refreshed = cred.copy();
		refreshed.token = token.accessToken;
		if (token.refreshToken != null)
			refreshed.refreshToken = token.refreshToken;
		account.setToken(refreshed);
		account.getCloudInfo().updateAccount(refreshed);
	}

	public static TokenRefresher getInstance(CloudProvider account) {
		// The map is built on first use; each provider then gets one refresher, created once and
		// reused, so its client and cached header are shared by all callers.
		if (instances == null) {
			instances = CollectionUtils.newMap();
		}
		TokenRefresher instance = instances.get(account);
		if (instance == null) {
			instance = new TokenRefresher(account);
			instances.put(account, instance);
		}
		return instance;
	}
}
