package com.microsoft.live;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the Live SDK's sign-in client (com.microsoft.live.LiveAuthClient), with the
 * signatures of the fork the OneDrive code was written against (an events listener, a script
 * object for the sign-in page). No Microsoft account service is reached: login shows a plain
 * dialog whose Sign in button completes with a new token, and initialize accepts any stored token.
 * The signed-in drive is the folder "onedrive" in the application's files folder.
 */
public class LiveAuthClient {

	/**
	 * What the fork reports back to the application: the cookies of the sign-in page.
	 */
	public interface EventsListener {

		void addCookies(Set<String> cookies);
	}

	private final Context			context;
	private final String			clientId;
	private final EventsListener	events;

	public LiveAuthClient(Context context, String clientId, EventsListener events) {
		this.context = context;
		this.clientId = clientId;
		this.events = events;
	}

	/**
	 * Signs in again with a stored refresh token; the listener hears the result before this returns.
	 */
	public void initialize(Iterable<String> scopes, LiveAuthListener listener, String refreshToken) {
		// No token check is made: any non-empty token counts as signed in, and the scopes are
		// ignored.
		if (refreshToken == null || refreshToken.length() == 0)
			listener.onAuthComplete(LiveStatus.NOT_CONNECTED, null, null);
		else
			listener.onAuthComplete(LiveStatus.CONNECTED, newSession(refreshToken), null);
	}

	/**
	 * Shows the sign-in dialog; jsEntity, the script for the sign-in page, has no page to run in.
	 */
	public Dialog login(Activity activity, Iterable<String> scopes, LiveAuthListener listener, Object jsEntity) {
		SignInListener signIn = new SignInListener(this, listener);
		AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("OneDrive")
				.setMessage("Sign in to OneDrive (stand-in, client " + clientId + ")")
				.setPositiveButton("Sign in", signIn).setNegativeButton(android.R.string.cancel, signIn).create();
		dialog.show();
		return dialog;
	}

	public void logout(LiveAuthListener listener) {
		listener.onAuthComplete(LiveStatus.NOT_CONNECTED, null, null);
	}

	private LiveConnectSession newSession(String refreshToken) {
		return new LiveConnectSession(refreshToken, new File(context.getFilesDir(), "onedrive"));
	}

	/**
	 * Sign in completes with a new refresh token; Cancel fails as a denied access does.
	 */
	private static class SignInListener implements DialogInterface.OnClickListener {

		private final LiveAuthClient	client;
		private final LiveAuthListener	listener;

		SignInListener(LiveAuthClient client, LiveAuthListener listener) {
			this.client = client;
			this.listener = listener;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (which != DialogInterface.BUTTON_POSITIVE) {
				listener.onAuthError(new LiveAuthException("access_denied", "Sign-in cancelled"), null);
				return;
			}
			if (client.events != null)
				client.events.addCookies(new HashSet<String>());
			listener.onAuthComplete(LiveStatus.CONNECTED, client.newSession(UUID.randomUUID().toString()), null);
		}
	}
}
