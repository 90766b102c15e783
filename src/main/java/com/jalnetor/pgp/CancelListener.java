/*
 * Callback with one no-argument method that reports a cancellation.
 */
package com.jalnetor.pgp;

public interface CancelListener {
	void onCancel();
}
