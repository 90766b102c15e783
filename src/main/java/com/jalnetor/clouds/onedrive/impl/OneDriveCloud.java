/*
 * Ties the OneDrive pieces together. The constructor pairs an OneDriveProvider, which stores
 * accounts, with a single OneDriveSession, and every operation built through
 * createOperationFactory shares that session. The one events handler it exposes lets the Live SDK
 * and the login code read and update the session cookies and the saved account. Logout tears down
 * the session first and then the base state.
 */
package com.jalnetor.clouds.onedrive.impl;

import com.jalnetor.clouds.CloudProvider;
import com.jalnetor.clouds.model.Credentials;
import com.jalnetor.clouds.onedrive.config.OneDriveConstants;
import com.jalnetor.clouds.onedrive.interfaces.OneDriveEventsListener;
import com.jalnetor.clouds.onedrive.operations.OneDriveOperationFactory;
import com.jalnetor.clouds.onedrive.session.OneDriveAccount;
import com.jalnetor.clouds.onedrive.session.OneDriveSession;
import com.jalnetor.clouds.provider.CloudFactory;
import com.jalnetor.commons.utils.CollectionUtils;

public class OneDriveCloud extends CloudProvider {

	/**
	 * Built when the field is initialized; getOperationFactory returns this same instance on every
	 * call.
	 */
	private final OneDriveEventsListener eventsListener = new OneDriveEventsHandler(this);

	/**
	 * Package-visible so OneDriveEventsHandler can reach the session's cookie set and forward
	 * onConnect to it.
	 */
	final OneDriveSession sessionManager;

	@Override
	public Credentials getToken() {
		return getOneDriveAccount();
	}

	public OneDriveCloud() {
		super(new OneDriveProvider(), OneDriveConstants.NAME);
		sessionManager = new OneDriveSession(this);
	}

	public OneDriveEventsListener getOperationFactory() {
		return eventsListener;
	}

	@Override
	public void logout() {
		// The SDK session is cleared before the base logout drops the stored token.
		sessionManager.logout();
		super.logout();
	}

	public OneDriveAccount getOneDriveAccount() {
		return (OneDriveAccount) CollectionUtils.cast(super.getToken());
	}

	@Override
	protected CloudFactory createOperationFactory() {
		return new OneDriveOperationFactory(sessionManager);
	}

	@Override
	public String getAuthorizeUrl() {
		return OneDriveConstants.baseUrl;
	}

	@Override
	public String getClientId() {
		return OneDriveConstants.clientId;
	}

	@Override
	public String getClientSecret() {
		return null;
	}

	@Override
	public boolean isTokenRefreshable() {
		return true;
	}

}
