package com.jalnetor.commons.eventing;

/**
 * Told when the user shows or hides a password's text.
 */
public interface PasswordVisibilityListener {
	/**
	 * isVisible is true when the text is now shown and false when it is masked.
	 */
	void onPasswordVisibilityChanged(boolean isVisible);
}
