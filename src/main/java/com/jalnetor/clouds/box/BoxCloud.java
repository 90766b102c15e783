/*
 * Box provider. It passes a BoxDescriptor and the Box name to the base class and gives the base a
 * BoxOperationFactory bound to this instance. It also overrides the OAuth getters with
 * BoxConstants values and a fixed token endpoint, and marks tokens as refreshable.
 */
package com.jalnetor.clouds.box;

import com.jalnetor.clouds.CloudProvider;
import com.jalnetor.clouds.box.config.BoxConstants;
import com.jalnetor.clouds.box.operations.BoxOperationFactory;
import com.jalnetor.clouds.provider.CloudFactory;

public class BoxCloud extends CloudProvider {

	public BoxCloud() {
		super(new BoxDescriptor(), BoxConstants.NAME);
	}

	@Override
	protected CloudFactory createOperationFactory() {
		return new BoxOperationFactory(this);
	}

	@Override
	public String getAuthorizeUrl() {
		return BoxConstants.authorizeUrl;
	}

	@Override
	public String getClientId() {
		// Reads a mutable static field that starts null, so this returns null until something
		// assigns it.
		return BoxConstants.accessToken;
	}

	@Override
	public String getClientSecret() {
		return BoxConstants.refreshToken;
	}

	@Override
	public boolean isTokenRefreshable() {
		return true;
	}

	@Override
	public String getTokenUrl() {
		return "https://app.box.com/api/oauth2/token";
	}

}
