package com.jalnetor.clouds.exceptions;

/**
 * A failure on this side: an unexpected answer, a local file that could not be written.
 */
public class InternalException extends CloudException {

	/**
	 * For failures with no cause, such as a cancelled upload.
	 */
	public InternalException(String message) {
		super(message);
	}

	public InternalException(Throwable cause) {
		super(cause);
	}
}
