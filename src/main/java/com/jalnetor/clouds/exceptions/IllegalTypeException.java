package com.jalnetor.clouds.exceptions;

/**
 * An item or address is not of the kind the operation needs.
 */
public class IllegalTypeException extends CloudException {

	/**
	 * In this form getMessage() returns null.
	 */
	public IllegalTypeException() {
	}

	public IllegalTypeException(String message) {
		super(message);
	}
}
