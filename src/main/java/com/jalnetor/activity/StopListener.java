package com.jalnetor.activity;

/**
 * Told when the activity stops.
 */
public interface StopListener {
	/**
	 * Called with no arguments, so a listener keeps what it needs.
	 */
	void onStop();
}
