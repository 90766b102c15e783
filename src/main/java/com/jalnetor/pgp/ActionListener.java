/*
 * Callback with a single method that takes no arguments and returns nothing.
 */
package com.jalnetor.pgp;

public interface ActionListener {
	void onAction();
}
