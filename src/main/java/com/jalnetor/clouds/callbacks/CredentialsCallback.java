package com.jalnetor.clouds.callbacks;

/**
 * Hears the account name and e-mail address a sign-in page shows.
 */
public interface CredentialsCallback {

	void onCredentials(String accountName, String email);
}
