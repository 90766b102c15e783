package com.microsoft.live;

/**
 * Stand-in for the Live SDK's sign-in status (com.microsoft.live.LiveStatus).
 */
public enum LiveStatus {
	/**
	 * The SDK's UNKNOWN status is absent.
	 */
	CONNECTED, NOT_CONNECTED
}
