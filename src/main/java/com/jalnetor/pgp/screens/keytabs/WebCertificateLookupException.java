/*
 * Checked exception offering the four usual Throwable constructors: no arguments, a message, a
 * cause, or a message with a cause. It adds no state beyond a fixed serialization version.
 */
package com.jalnetor.pgp.screens.keytabs;

public class WebCertificateLookupException extends Exception {

	private static final long serialVersionUID = 1L;

	public WebCertificateLookupException() {
		super();
	}

	public WebCertificateLookupException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public WebCertificateLookupException(String detailMessage) {
		super(detailMessage);
	}

	public WebCertificateLookupException(Throwable throwable) {
		super(throwable);
	}

}
