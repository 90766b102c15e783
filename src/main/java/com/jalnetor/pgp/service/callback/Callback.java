/*
 * Declares a single action with no arguments and no result, run by calling run.
 */
package com.jalnetor.pgp.service.callback;

public interface Callback {
	void run();
}
