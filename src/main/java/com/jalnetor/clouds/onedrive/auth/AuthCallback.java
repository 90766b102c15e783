package com.jalnetor.clouds.onedrive.auth;

import com.microsoft.live.LiveAuthException;
import com.microsoft.live.LiveAuthListener;
import com.microsoft.live.LiveConnectSession;
import com.microsoft.live.LiveStatus;

/**
 * A Live sign-in listener whose subclasses handle the outcome; the error's user state is dropped.
 */
public abstract class AuthCallback implements LiveAuthListener {

	@Override
	public void onAuthComplete(LiveStatus status, LiveConnectSession session, Object userState) {
		// Passes userState through to the subclass unchanged.
		handleAuthComplete(status, session, userState);
	}

	@Override
	public void onAuthError(LiveAuthException exception, Object userState) {
		// userState is not passed on, so an error handler cannot tell which request failed.
		handleAuthError(exception);
	}

	protected abstract void handleAuthComplete(LiveStatus status, LiveConnectSession connectSession, Object userState);

	protected abstract void handleAuthError(LiveAuthException exception);
}
