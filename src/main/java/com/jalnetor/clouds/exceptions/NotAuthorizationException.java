package com.jalnetor.clouds.exceptions;

/**
 * No account is signed in to the cloud.
 */
public class NotAuthorizationException extends CloudException {

	/**
	 * In this form getMessage() returns null.
	 */
	public NotAuthorizationException() {
	}

	public NotAuthorizationException(String message) {
		super(message);
	}
}
