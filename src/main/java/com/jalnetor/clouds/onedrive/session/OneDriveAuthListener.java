/*
 * Completes the silent authorization started by OneDriveSession.getAuthClient. It records either a
 * new LiveConnectClient or an error on the session, then counts down the latch the session is
 * waiting on. Any status other than connected becomes a NotAuthorizationException.
 */
package com.jalnetor.clouds.onedrive.session;

import com.jalnetor.clouds.exceptions.NotAuthorizationException;
import com.jalnetor.clouds.onedrive.auth.AuthCallback;
import com.microsoft.live.LiveAuthException;
import com.microsoft.live.LiveConnectClient;
import com.microsoft.live.LiveConnectSession;
import com.microsoft.live.LiveStatus;

class OneDriveAuthListener extends AuthCallback {

	final OneDriveSession owner;

	OneDriveAuthListener(OneDriveSession owner) {
		this.owner = owner;
	}

	@Override
	protected void handleAuthError(LiveAuthException exception) {
		owner.authError = exception;
		owner.authLatch.countDown();
	}

	@Override
	protected void handleAuthComplete(LiveStatus status, LiveConnectSession connectSession, Object userState) {
		if (status == LiveStatus.CONNECTED) {
			owner.authError = null;
			owner.connectClient = new LiveConnectClient(connectSession);
		} else
			owner.authError = new NotAuthorizationException();
		// The fields are set before counting down, so the waiting thread sees the result when it
		// wakes.
		owner.authLatch.countDown();
	}

}
