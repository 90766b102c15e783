package com.dropbox.client2.exception;

/**
 * Stand-in for the Dropbox v1 SDK's server error (com.dropbox.client2.exception
 * .DropboxServerException), which is not on any package registry: error is the HTTP status the
 * server answered with.
 */
public class DropboxServerException extends Exception {

	public final int	error;

	public DropboxServerException(int error) {
		super("Dropbox server error " + error);
		this.error = error;
	}
}
