package com.microsoft.live;

/**
 * Stand-in for the Live SDK's sign-in error (com.microsoft.live.LiveAuthException): error is the
 * OAuth error code, such as "access_denied".
 */
public class LiveAuthException extends Exception {

	private final String	error;

	public LiveAuthException(String error, String description) {
		super(description);
		this.error = error;
	}

	public String getError() {
		return error;
	}
}
