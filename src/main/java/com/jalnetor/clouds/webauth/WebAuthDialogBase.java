package com.jalnetor.clouds.webauth;

import android.app.Activity;

import com.jalnetor.clouds.callbacks.ResultCallback;
import com.jalnetor.clouds.exceptions.CloudException;
import com.jalnetor.clouds.model.CloudLogin;
import com.jalnetor.clouds.model.Credentials;

/**
 * A sign-in that runs in a dialog the subclass makes. Called on the UI thread; the account comes
 * later, and is set on the cloud before login.callback hears it.
 */
public abstract class WebAuthDialogBase extends CloudAuthenticator {

	protected WebAuthDialogBase(String name) {
		super(name);
	}

	@Override
	public Credentials login(CloudLogin login) throws CloudException {
		super.login(login);
		createDialog(login.activity, new WebLoginCallback(login)).show();
		return null;
	}

	protected abstract LoginDialog createDialog(Activity activity, ResultCallback result);
}
