package com.jalnetor.pgp.exceptions;

/**
 * Thrown for every request when the plug-in may not be used in the device's country.
 */
public class CryptoPluginIsBlockedException extends RuntimeException {
	/**
	 * Kept fixed so serialized forms stay readable while the fields are unchanged.
	 */
	private static final long serialVersionUID = 1L;

	public CryptoPluginIsBlockedException(String message) {
		super(message);
	}
}
