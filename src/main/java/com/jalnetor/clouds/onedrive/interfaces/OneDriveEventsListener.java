package com.jalnetor.clouds.onedrive.interfaces;

import com.microsoft.live.LiveAuthClient;
import com.microsoft.live.LiveConnectSession;

import java.util.Set;

/**
 * What the Live client and the sign-in tell a OneDrive cloud: cookies, tokens, the account going,
 * and a finished sign-in.
 */
public interface OneDriveEventsListener extends LiveAuthClient.EventsListener {

	Set<String> getAccountCookies();

	void removeAccount();

	void refreshToken(String token);

	/**
	 * Takes the client of a finished sign-in; returns the cookies gathered during it.
	 */
	Set<String> onConnect(LiveAuthClient authClient, LiveConnectSession connectSession);
}
