/*
 * Receives Live SDK auth results for OneDriveLogin and reposts them to the login activity's UI
 * thread as status or error tasks. reset clears the login's per-request state after each task
 * runs.
 */
package com.jalnetor.clouds.onedrive.operations;

import com.jalnetor.clouds.onedrive.auth.AuthCallback;
import com.microsoft.live.LiveAuthException;
import com.microsoft.live.LiveConnectSession;
import com.microsoft.live.LiveStatus;

class OneDriveLoginListener extends AuthCallback {

	final OneDriveLogin owner;

	OneDriveLoginListener(OneDriveLogin owner) {
		this.owner = owner;
	}

	@Override
	protected void handleAuthComplete(LiveStatus status, LiveConnectSession connectSession, Object userState) {
		owner.request.activity.runOnUiThread(new OneDriveStatusTask(this, status, connectSession));
	}

	@Override
	protected void handleAuthError(LiveAuthException exception) {
		// Errors that arrive after reset, when the request is null, are ignored.
		if (owner.request != null)
			owner.request.activity.runOnUiThread(new OneDriveErrorTask(this, exception));
	}

	final void reset() {
		owner.request = null;
		owner.eventsListener = null;
		owner.authClient = null;
	}

}
