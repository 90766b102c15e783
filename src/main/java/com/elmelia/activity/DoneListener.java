/*
 * Single callback with no arguments, onDone, for implementors to receive.
 */
package com.elmelia.activity;

public interface DoneListener {
	void onDone();
}
