/*
 * Holds an OAuth token reply and converts it to Credentials. Parsing first checks the JSON for an
 * authorization error, then requires access_token, expires_in and token_type, while refresh_token
 * may be absent. toAccount copies only the two token strings. toString replaces each present token
 * with asterisks, so logged tokens never appear in clear.
 */
package com.jalnetor.clouds.model.auth;

import com.jalnetor.clouds.exceptions.AuthorizationFailedException;
import com.jalnetor.clouds.model.Credentials;
import com.jalnetor.clouds.utils.http.HttpErrors;
import com.jalnetor.clouds.utils.web.JsonUtils;

import org.json.JSONObject;

public class AuthToken {

	public String	accessToken;
	/**
	 * Token lifetime in seconds, as sent by the server. It is not copied into Credentials.
	 */
	public int		expiresIn;
	public String	tokenType;
	public String	refreshToken;

	public AuthToken() {
	}

	public AuthToken(String buffer) throws AuthorizationFailedException {
		parse(buffer);
	}

	public void parse(String buffer) throws AuthorizationFailedException {
		JSONObject v = JsonUtils.parse(buffer);
		HttpErrors.checkAuthError(v);
		accessToken = JsonUtils.getString(v, "access_token");
		expiresIn = JsonUtils.getInt(v, "expires_in");
		tokenType = JsonUtils.getString(v, "token_type");
		// Возможно, не будет
		refreshToken = JsonUtils.optString(v, "refresh_token");
	}

	public Credentials toAccount() {
		return toAccount(null, null);
	}

	public Credentials toAccount(String userPath, String userId) {
		Credentials account = new Credentials(userPath, userId);
		account.token = accessToken;
		account.refreshToken = refreshToken;
		return account;
	}

	@Override
	public String toString() {
		return String.format("Access: %s. Expires: %d. Type: %s. Refresh: %s", mask(accessToken), expiresIn, tokenType, mask(refreshToken));
	}

	// Токены не выводим в лог
	private static String mask(String value) {
		return value == null ? null : "***";
	}
}
