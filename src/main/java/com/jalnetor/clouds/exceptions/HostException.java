package com.jalnetor.clouds.exceptions;

/**
 * The cloud's host name could not be resolved.
 */
public class HostException extends CloudException {

	/**
	 * The cause's text becomes the message, through CloudException(Throwable).
	 */
	public HostException(Throwable cause) {
		super(cause);
	}
}
