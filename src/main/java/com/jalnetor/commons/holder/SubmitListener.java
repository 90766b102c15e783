package com.jalnetor.commons.holder;

/**
 * Told when the user submits an edit field (Enter).
 */
public interface SubmitListener {
	/**
	 * Takes no argument, so the submitted text has to be read from the field.
	 */
	void onSubmit();
}
