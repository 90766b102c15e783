/*
 * Receives the outcome of the cloud login flow started by CloudBrowserAdapter.setSignedIn. Success
 * stores the credentials and resumes navigation; failure hides the content and reports the error.
 */
package com.jalnetor.filebrowser.adapter;

import android.content.Context;

import com.jalnetor.clouds.model.Credentials;
import com.jalnetor.filebrowser.cloud.CloudUtils;
import com.jalnetor.filebrowser.login.callbacks.LoginCallback;

class CloudLoginCallback implements LoginCallback {

	final CloudBrowserAdapter owner;

	CloudLoginCallback(CloudBrowserAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(Object data) {
		// Any payload that is not Credentials, including null, throws.
		if (!(data instanceof Credentials))
			throw new RuntimeException(data == null ? null : data.toString());

		Credentials cred = (Credentials) data;
		// The account is stored, and then navigation restarts from the adapter's current folder.
		owner.cloudManager.getCloudInfo().addAccount(cred);
		CloudBrowserAdapter.screen.setContentVisible(true);
		owner.navigateTo(owner.currentFolder);
	}

	@Override
	public void onError(Exception ex, Context context) {
		CloudBrowserAdapter.screen.setContentVisible(false);
		CloudUtils.showError(ex, context);
	}
}
