/*
 * Runs a cloud provider login with the username and password typed on the login screen, attaching
 * the activity to the request.
 */
package com.jalnetor.filebrowser.cloud;

import com.jalnetor.activity.MyActivity;
import com.jalnetor.clouds.CloudProvider;
import com.jalnetor.clouds.model.CloudLogin;
import com.jalnetor.filebrowser.login.callbacks.LoginHandler;
import com.jalnetor.filebrowser.login.model.LoginCredentials;

class CloudLoginHandler implements LoginHandler {
	private final MyActivity activity;
	private final CloudProvider cloud;

	CloudLoginHandler(MyActivity activity, CloudProvider cloud) {
		this.activity = activity;
		this.cloud = cloud;
	}

	@Override
	public Object handle(LoginCredentials credentials) {
		Object login;
		try {
			CloudLogin request = new CloudLogin(credentials.username, credentials.password);
			request.activity = activity;
			login = cloud.login(request);
		} catch (Exception e) {
			// A failed login comes back as the return value, holding the caught exception, instead
			// of propagating out of handle.
			login = e;
		}
		return login;
	}
}
