/*
 * Callback fired through an activity's bus when the activity pauses.
 */
package com.jalnetor.activity;

public interface PauseListener {
	void onPause();
}
