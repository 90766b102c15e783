/*
 * Moves an exception's class name, message and stack trace through an Android Bundle.
 * storeInBundle converts the exception and nests the result as a child bundle under key "40", and
 * readFromBundle undoes that, returning null when no child bundle is present. The constructor and
 * writeToBundle must use the same four keys, or values written by one are lost to the other. Only
 * UserMessageException and InvalidPasswordException travel as serialized objects.
 */
package com.jalnetor.pgp.bundle;

import android.os.Bundle;

import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.pgp.exceptions.InvalidPasswordException;
import com.jalnetor.pgp.exceptions.UserMessageException;

public class ErrorDetails {
	public String errorClass;
	public String errorMessage;
	public String stackTrace;
	public Exception exception;

	public ErrorDetails() {
	}

	public ErrorDetails(Bundle b) {
		errorClass = b.getString("34");
		errorMessage = b.getString("35");
		stackTrace = b.getString("36");
		exception = (Exception) b.getSerializable("39");
	}

	public void writeToBundle(Bundle b) {
		b.putString("34", errorClass);
		b.putString("35", errorMessage);
		b.putString("36", stackTrace);
		b.putSerializable("39", exception);
	}

	public static void storeInBundle(Bundle b, Exception e) {
		ErrorDetails details = fromException(e);
		Bundle b2 = new Bundle();
		details.writeToBundle(b2);
		b.putBundle("40", b2);
	}

	public static ErrorDetails readFromBundle(Bundle b) {
		Bundle b2 = b.getBundle("40");
		return b2 == null ? null : new ErrorDetails(b2);
	}

	private static ErrorDetails fromException(Exception e) {
		ErrorDetails details = new ErrorDetails();
		details.errorClass = e.getClass().getName();
		details.errorMessage = e.getMessage();
		details.stackTrace = CollectionUtils.getStackTrace(e);

		// Only these exception types are passed on as objects
		if (e instanceof UserMessageException) {
			details.exception = e;
		} else if (e instanceof InvalidPasswordException) {
			details.exception = e;
		} else {
			// Every other exception is reduced to its class name, message and stack text, so a
			// reader gets a null exception field for it.
			details.exception = null;
		}
		return details;
	}
}
