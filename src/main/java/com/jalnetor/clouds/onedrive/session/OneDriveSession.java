/*
 * Holds the live OneDrive connection for one cloud. On first use, getAuthClient creates a
 * LiveAuthClient, initializes it with the saved account's token, and blocks on a latch until
 * OneDriveAuthListener reports a connection or an error; getConnectClient relies on that to set
 * connectClient. After an interactive login, onConnect installs the login's clients instead.
 * Cookies gathered during login stay here until onConnect hands them over, and logout clears
 * everything.
 */
package com.jalnetor.clouds.onedrive.session;

import android.content.Context;

import com.jalnetor.clouds.onedrive.impl.OneDriveCloud;
import com.jalnetor.clouds.onedrive.auth.AuthCallback;
import com.jalnetor.clouds.onedrive.auth.SilentAuthCallback;
import com.jalnetor.clouds.onedrive.config.OneDriveConstants;
import com.jalnetor.clouds.onedrive.config.OneDriveScopes;
import com.jalnetor.commons.dependency.ContextTracker;
import com.jalnetor.commons.utils.CollectionUtils;
import com.microsoft.live.LiveAuthClient;
import com.microsoft.live.LiveConnectClient;
import com.microsoft.live.LiveConnectSession;

import java.util.Set;
import java.util.concurrent.CountDownLatch;

public class OneDriveSession {

	private final OneDriveCloud cloud;
	private final AuthCallback authListener = new OneDriveAuthListener(this);

	private LiveAuthClient authClient;

	LiveConnectClient connectClient;

	private Set<String> cookies;

	/**
	 * A fresh latch is made for each initialization, and the auth listener counts it down once.
	 */
	CountDownLatch authLatch;
	Exception authError;

	public OneDriveSession(OneDriveCloud cloud) {
		this.cloud = cloud;
	}

	public LiveConnectClient getConnectClient() throws Exception {
		getAuthClient();
		return connectClient;
	}

	public LiveAuthClient getAuthClient() throws Exception {
		LiveAuthClient client;
		if (authClient != null)
			client = authClient;
		else {
			authClient = new LiveAuthClient(ContextTracker.get(Context.class), OneDriveConstants.clientId, cloud
					.getOperationFactory());
			OneDriveAccount account = cloud.getOneDriveAccount();
			authLatch = CollectionUtils.newLatch();
			// Initialization uses the refresh token saved at login.
			authClient.initialize(OneDriveScopes.scopes, authListener, account.token);
			CollectionUtils.awaitLatch(authLatch);
			if (authError != null) {
				Exception error = authError;
				authError = null;
				// Clearing authClient lets the next call try initialization again instead of
				// reusing a failed client.
				authClient = null;
				throw error;
			}
			client = authClient;
		}
		return client;
	}

	public Set<String> getCookies() {
		if (cookies == null)
			cookies = CollectionUtils.newSet();
		return cookies;
	}

	public Set<String> onConnect(LiveAuthClient authClient, LiveConnectSession connectSession) {
		this.authClient = authClient;
		this.connectClient = new LiveConnectClient(connectSession);

		Set<String> result = this.cookies;
		// Handing over the set and nulling the field means the next login collects cookies into a
		// new set.
		this.cookies = null;
		return result;
	}

	public void logout() {
		if (authClient != null)
			authClient.logout(new SilentAuthCallback());
		clearSession();
	}

	private void clearSession() {
		authClient = null;
		connectClient = null;
		cookies = null;
	}

}
