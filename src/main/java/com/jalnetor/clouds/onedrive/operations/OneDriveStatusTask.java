/*
 * Runs on the UI thread to pass the auth status and session to OneDriveLogin.onAuthStatus. It then
 * resets the login state in a finally block, so the state is cleared even on failure.
 */
package com.jalnetor.clouds.onedrive.operations;

import com.microsoft.live.LiveConnectSession;
import com.microsoft.live.LiveStatus;

class OneDriveStatusTask implements Runnable {

	final OneDriveLoginListener owner;
	private final LiveStatus status;
	private final LiveConnectSession session;

	OneDriveStatusTask(OneDriveLoginListener owner, LiveStatus status, LiveConnectSession session) {
		this.owner = owner;
		this.status = status;
		this.session = session;
	}

	@Override
	public void run() {
		try {
			owner.owner.onAuthStatus(status, session);
		} finally {
			owner.reset();
		}
	}

}
