/*
 * Bridges Live SDK events and login callbacks to OneDriveCloud state. Cookies reported by the auth
 * client are added to the session's set, while reads come from the saved account and are returned
 * as a copy. Token refresh and account removal update storage through the cloud's
 * OneDriveProvider, and onConnect hands the new connection to the session.
 */
package com.jalnetor.clouds.onedrive.impl;

import com.jalnetor.clouds.onedrive.interfaces.OneDriveEventsListener;
import com.jalnetor.clouds.onedrive.session.OneDriveAccount;
import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.internal.base.text.StringUtils;
import com.microsoft.live.LiveAuthClient;
import com.microsoft.live.LiveConnectSession;

import java.util.Set;

class OneDriveEventsHandler implements OneDriveEventsListener {

	final OneDriveCloud cloud;

	OneDriveEventsHandler(OneDriveCloud cloud) {
		this.cloud = cloud;
	}

	@Override
	public void addCookies(Set<String> cookies) {
		cloud.log("addCookies: %s", StringUtils.join(cookies, ","));
		Set<String> target = cloud.sessionManager.getCookies();
		// getCookies creates the set on first use, so this never adds to null. onConnect later
		// hands the set over and clears the field.
		target.addAll(cookies);
	}

	@Override
	public Set<String> getAccountCookies() {
		Set<String> cookies;
		OneDriveAccount account = cloud.getOneDriveAccount();
		// Returns an empty set instead of null when there is no account or no stored cookies, so
		// callers can iterate without checks.
		if ((account == null) || (account.cookies == null))
			cookies = CollectionUtils.newSet();
		else
			cookies = CollectionUtils.copySet(account.cookies);
		cloud.log("getAccountCookies: %s", StringUtils.join(cookies, ","));
		return cookies;
	}

	@Override
	public void removeAccount() {
		cloud.log("removeAccountFromPrefs()");
		OneDriveAccount account = cloud.getOneDriveAccount();
		if (account != null)
			((OneDriveProvider) cloud.getCloudInfo()).removeAccount(account);
	}

	@Override
	public void refreshToken(String token) {
		cloud.log("refreshToken()");
		OneDriveAccount account = cloud.getOneDriveAccount();
		// With no logged-in account, the new token is dropped and nothing is saved.
		if (account != null) {
			account.token = token;
			((OneDriveProvider) cloud.getCloudInfo()).saveAccount(account);
		}
	}

	@Override
	public Set<String> onConnect(LiveAuthClient authClient, LiveConnectSession connectSession) {
		cloud.log("onConnect. Client: %s. Session: %s", authClient, connectSession);
		return cloud.sessionManager.onConnect(authClient, connectSession);
	}

}
