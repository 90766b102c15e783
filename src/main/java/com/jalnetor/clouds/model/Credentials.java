package com.jalnetor.clouds.model;

/**
 * A cloud account: the user name it is stored under, and the tokens that sign its requests.
 */
public class Credentials {

	public String	user;
	public String	password;
	public String	token;
	public String	refreshToken;

	public Credentials(String user, String password) {
		this.user = user;
		this.password = password;
	}

	/**
	 * Copies all four fields into a new object; the strings themselves are shared.
	 */
	public Credentials copy() {
		Credentials copy = new Credentials(user, password);
		copy.token = token;
		copy.refreshToken = refreshToken;
		return copy;
	}

	/**
	 * Secrets are not written out, only whether they are present.
	 */
	@Override
	public String toString() {
		return String.format("User: %s. Token: %b. Refresh: %b", user, token != null, refreshToken != null);
	}
}
