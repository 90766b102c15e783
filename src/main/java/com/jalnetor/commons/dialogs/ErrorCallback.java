/*
 * Callback that receives the exception when a background save or progress task fails.
 */
package com.jalnetor.commons.dialogs;

public interface ErrorCallback {
	public void onError(Exception e);
}
