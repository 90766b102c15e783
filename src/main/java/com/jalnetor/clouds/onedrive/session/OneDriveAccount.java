/*
 * Stored OneDrive credentials: the base class's username and password plus the set of session
 * cookies.
 */
package com.jalnetor.clouds.onedrive.session;

import com.jalnetor.clouds.model.Credentials;

import java.util.Set;

public class OneDriveAccount extends Credentials {

	public Set<String> cookies;

	public OneDriveAccount(String username, String password) {
		super(username, password);
	}

}
