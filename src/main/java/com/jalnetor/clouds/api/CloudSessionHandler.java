package com.jalnetor.clouds.api;

import com.jalnetor.clouds.exceptions.CloudException;
import com.jalnetor.clouds.model.CloudLogin;
import com.jalnetor.clouds.model.Credentials;

/**
 * Signing in and out of a cloud, and the account its requests are signed with.
 */
public interface CloudSessionHandler {

	/**
	 * Returns the account, or null when it comes later through the request's callback.
	 */
	Credentials login(CloudLogin login) throws CloudException;

	void logout();

	void setToken(Credentials token);

	Credentials getToken();
}
