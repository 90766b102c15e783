package com.jalnetor.pgp.exceptions;

/**
 * A key or key store could not be opened with the password given. It is sent to the host as an
 * object (see ErrorDetails), so the host needs the same class.
 */
public class InvalidPasswordException extends RuntimeException {
	/**
	 * Must equal the host's copy, or the object cannot be read there.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * No message: the type alone tells the host what went wrong.
	 */
	public InvalidPasswordException() {
	}
}
