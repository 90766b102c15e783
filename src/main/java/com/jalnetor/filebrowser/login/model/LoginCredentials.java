package com.jalnetor.filebrowser.login.model;

/**
 * User name and password typed in the sign-in screen.
 */
public class LoginCredentials {
	/**
	 * The e-mail arrives trimmed; the password as typed.
	 */
	public String username;
	public String password;
}
