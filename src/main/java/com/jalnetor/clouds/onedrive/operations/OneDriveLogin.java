/*
 * Drives the interactive OneDrive login. login stores the request, builds a LiveAuthClient that
 * reports through the cloud's events handler, and shows the SDK login dialog with a JavaScript
 * bridge named Android that feeds the account name into the request. It returns null at once. The
 * outcome arrives later through OneDriveLoginListener, which posts onAuthStatus or onAuthError to
 * the UI thread and then clears the request, the events listener and the auth client.
 */
package com.jalnetor.clouds.onedrive.operations;

import android.app.Dialog;
import android.content.DialogInterface;

import com.jalnetor.clouds.callbacks.CredentialsCallback;
import com.jalnetor.clouds.exceptions.CloudException;
import com.jalnetor.clouds.model.CloudLogin;
import com.jalnetor.clouds.model.Credentials;
import com.jalnetor.clouds.onedrive.impl.OneDriveCloud;
import com.jalnetor.clouds.onedrive.config.OneDriveConstants;
import com.jalnetor.clouds.onedrive.config.OneDriveScopes;
import com.jalnetor.clouds.onedrive.entity.OneDriveJavaScriptEntity;
import com.jalnetor.clouds.onedrive.interfaces.OneDriveEventsListener;
import com.jalnetor.clouds.onedrive.items.OneDriveItems;
import com.jalnetor.clouds.onedrive.session.OneDriveAccount;
import com.jalnetor.clouds.webauth.CloudAuthenticator;
import com.jalnetor.clouds.webauth.JsBridge;
import com.jalnetor.commons.utils.CollectionUtils;
import com.microsoft.live.LiveAuthClient;
import com.microsoft.live.LiveAuthException;
import com.microsoft.live.LiveAuthListener;
import com.microsoft.live.LiveConnectSession;
import com.microsoft.live.LiveStatus;

import java.util.Set;

public class OneDriveLogin extends CloudAuthenticator {

	/**
	 * The current login request. login sets it, and OneDriveLoginListener.reset clears it after
	 * each outcome.
	 */
	CloudLogin request;

	OneDriveEventsListener eventsListener;
	LiveAuthClient authClient;

	/**
	 * Non-null while the dialog is showing; dismissDialog or OneDriveDismissListener sets it back
	 * to null.
	 */
	Dialog loginDialog;

	private final CredentialsCallback jsCallback = new OneDriveTokenCallback(this);
	private final DialogInterface.OnDismissListener dismissListener = new OneDriveDismissListener(this);
	private LiveAuthListener authListener = new OneDriveLoginListener(this);

	public OneDriveLogin() {
		super(OneDriveConstants.NAME);
	}

	@Override
	public Credentials login(CloudLogin login) throws CloudException {
		super.login(login);
		this.request = login;

		eventsListener = ((OneDriveCloud) login.cloud).getOperationFactory();
		authClient = new LiveAuthClient(login.activity, OneDriveConstants.clientId, eventsListener);
		OneDriveJavaScriptEntity jsEntity = new OneDriveJavaScriptEntity();
		jsEntity.name = "Android";
		jsEntity.object = new JsBridge(jsCallback);
		jsEntity.js = OneDriveItems.buildLoginScript();
		loginDialog = authClient.login(login.activity, OneDriveScopes.scopes, authListener, jsEntity);
		loginDialog.setOnDismissListener(dismissListener);

		// Credentials are delivered later through request.callback.onResult, not returned here.
		return null;
	}

	@Override
	protected String getAuthUrl() {
		return OneDriveConstants.baseUrl;
	}

	private void dismissDialog() {
		if (loginDialog != null) {
			loginDialog.dismiss();
			loginDialog = null;
		}
	}

	void onAuthError(LiveAuthException exception) {
		dismissDialog();
		// A user cancel (access_denied) closes the dialog without reporting an error to the
		// callback.
		if (!CollectionUtils.equal(exception.getError(), "access_denied"))
			request.callback.onError(exception, request.activity);
	}

	void onAuthStatus(LiveStatus status, LiveConnectSession connectSession) {
		OneDriveAccount account = null;
		if (status == LiveStatus.CONNECTED) {
			// Taking the cookies also installs this auth client and connection in the session and
			// resets the session's cookie set.
			Set<String> cookies = eventsListener.onConnect(authClient, connectSession);
			account = new OneDriveAccount(request.username, request.password);
			account.cookies = cookies;
			// OneDriveSession.getAuthClient later passes this refresh token to initialize to
			// restore the connection.
			account.token = connectSession.getRefreshToken();
			request.cloud.setToken(account);
		}
		dismissDialog();
		if (account != null)
			request.callback.onResult(account);
	}

}
