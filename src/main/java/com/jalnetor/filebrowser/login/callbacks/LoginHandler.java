package com.jalnetor.filebrowser.login.callbacks;

import com.jalnetor.filebrowser.login.model.LoginCredentials;

/**
 * Signs in with what the user typed; returns the Credentials, or the Exception that stopped it.
 */
public interface LoginHandler {
	/**
	 * Runs off the UI thread; a failure is returned, not thrown.
	 */
	Object handle(LoginCredentials credentials);
}
