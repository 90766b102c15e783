package com.microsoft.live;

import java.io.File;

/**
 * Stand-in for the Live SDK's session (com.microsoft.live.LiveConnectSession): the refresh token
 * of a signed-in account, and the folder that stands in for its OneDrive.
 */
public class LiveConnectSession {

	private final String	refreshToken;
	final File				drive;

	LiveConnectSession(String refreshToken, File drive) {
		this.refreshToken = refreshToken;
		this.drive = drive;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	@Override
	public String toString() {
		return "LiveConnectSession " + drive;
	}
}
