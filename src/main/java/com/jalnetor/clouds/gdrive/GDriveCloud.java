/*
 * Google Drive provider that supplies OAuth endpoints and client credentials from GDriveConfig,
 * hands out a GDriveOpFactory that creates the objects for each operation, and declares that its
 * tokens can be refreshed.
 */
package com.jalnetor.clouds.gdrive;

import com.jalnetor.clouds.CloudProvider;
import com.jalnetor.clouds.gdrive.config.GDriveConfig;
import com.jalnetor.clouds.provider.CloudFactory;

public class GDriveCloud extends CloudProvider {

	private static String	cachedTokenUrl;

	public GDriveCloud() {
		super(new GDriveDescriptor(), GDriveConfig.providerName);
	}

	@Override
	protected CloudFactory createOperationFactory() {
		return new GDriveOpFactory(this);
	}

	@Override
	public String getAuthorizeUrl() {
		return GDriveConfig.authUrl;
	}

	@Override
	public String getClientId() {
		return GDriveConfig.clientId;
	}

	@Override
	public String getClientSecret() {
		return GDriveConfig.clientSecret;
	}

	@Override
	public String getTokenUrl() {
		// The token address is kept in a static field that is set on the first call and shared by
		// all instances, so every later call returns the same string.
		if (cachedTokenUrl == null)
			cachedTokenUrl = "https://accounts.google.com/o/oauth2/token";

		return cachedTokenUrl;
	}

	@Override
	public boolean isTokenRefreshable() {
		return true;
	}
}
