package com.jalnetor.logging;

/**
 * Asks the open log views to read the log again, with the current settings.
 */
public interface LogReloadRequest {
	/**
	 * Called after the logging settings change.
	 */
	void onReloadRequested();
}
