package com.jalnetor.pgp.exceptions;

/**
 * A failure whose message is meant to be shown to the user as it is. It is sent to the host as an
 * object (see ErrorDetails), so the host needs the same class.
 */
public class UserMessageException extends RuntimeException {
	/**
	 * Must match the host's copy of this class, or deserializing it there fails.
	 */
	private static final long serialVersionUID = 1L;

	public UserMessageException(String message) {
		super(message);
	}
}
