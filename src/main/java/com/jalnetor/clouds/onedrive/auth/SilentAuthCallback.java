package com.jalnetor.clouds.onedrive.auth;

import com.jalnetor.clouds.onedrive.config.OneDriveConstants;
import com.jalnetor.commons.diagnostic.Track;
import com.microsoft.live.LiveAuthException;
import com.microsoft.live.LiveConnectSession;
import com.microsoft.live.LiveStatus;

/**
 * For calls whose outcome nobody waits for, such as signing out: it is only logged.
 */
public class SilentAuthCallback extends AuthCallback {

	@Override
	protected void handleAuthComplete(LiveStatus status, LiveConnectSession connectSession, Object userState) {
		// Only logs the status; the session is not kept.
		Track.me(OneDriveConstants.NAME, "Auth complete: %s", status);
	}

	@Override
	protected void handleAuthError(LiveAuthException exception) {
		// The error is logged only, neither rethrown nor shown to the user.
		Track.it(exception);
	}
}
