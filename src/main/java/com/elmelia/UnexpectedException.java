package com.elmelia;

/**
 * Thrown where the code meets a value it has no branch for.
 */
public class UnexpectedException extends RuntimeException {
	public UnexpectedException() {
	}

	public UnexpectedException(Object value) {
		// The value's text is the message; null gives "null".
		super(String.valueOf(value));
	}
}
