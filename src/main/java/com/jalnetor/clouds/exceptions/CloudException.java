package com.jalnetor.clouds.exceptions;

/**
 * A cloud operation failed; the subclasses say why.
 */
public class CloudException extends Exception {

	public CloudException() {
	}

	public CloudException(String message) {
		super(message);
	}

	/**
	 * Throwable makes the cause's toString() the message.
	 */
	public CloudException(Throwable cause) {
		super(cause);
	}
}
