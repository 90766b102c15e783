package com.jalnetor.clouds.exceptions;

/**
 * The server answered with an error; details holds its error code when it sent one.
 */
public class ServerException extends CloudException {

	public String details;

	public ServerException() {
	}

	/**
	 * The text becomes both the message and details; the empty constructor leaves details null.
	 */
	public ServerException(String details) {
		super(details);
		this.details = details;
	}
}
