/*
 * Called through the login page's JavaScript bridge. It stores the account name as the pending
 * request's username and clears the password; it does nothing when there is no active request.
 */
package com.jalnetor.clouds.onedrive.operations;

import com.jalnetor.clouds.callbacks.CredentialsCallback;

class OneDriveTokenCallback implements CredentialsCallback {

	final OneDriveLogin owner;

	OneDriveTokenCallback(OneDriveLogin owner) {
		this.owner = owner;
	}

	@Override
	public void onCredentials(String accountName, String email) {
		if (owner.request != null) {
			owner.request.username = accountName;
			owner.request.password = null;
		}
	}

}
