package com.jalnetor.clouds.exceptions;

/**
 * The cloud refused the account's token or the sign-in.
 */
public class AuthorizationFailedException extends CloudException {

	/**
	 * In this form getMessage() returns null.
	 */
	public AuthorizationFailedException() {
	}

	public AuthorizationFailedException(String message) {
		super(message);
	}
}
