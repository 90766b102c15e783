package com.jalnetor.clouds.exceptions;

/**
 * The cloud's server could not be reached or stopped answering.
 */
public class ConnectionException extends CloudException {

	/**
	 * The cause's text becomes the message, through CloudException(Throwable).
	 */
	public ConnectionException(Throwable cause) {
		super(cause);
	}
}
