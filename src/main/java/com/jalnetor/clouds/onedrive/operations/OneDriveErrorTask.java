/*
 * Runs on the UI thread to report a login error to OneDriveLogin, then clears the login state
 * through reset even if reporting throws.
 */
package com.jalnetor.clouds.onedrive.operations;

import com.microsoft.live.LiveAuthException;

class OneDriveErrorTask implements Runnable {

	final OneDriveLoginListener owner;
	private final LiveAuthException error;

	OneDriveErrorTask(OneDriveLoginListener owner, LiveAuthException error) {
		this.owner = owner;
		this.error = error;
	}

	@Override
	public void run() {
		try {
			owner.owner.onAuthError(error);
		} finally {
			owner.reset();
		}
	}

}
