/*
 * Describes the Drive provider by its name and type number 2, and returns the redirect URI from
 * GDriveConfig.
 */
package com.jalnetor.clouds.gdrive;

import com.jalnetor.clouds.CloudDescriptor;
import com.jalnetor.clouds.gdrive.config.GDriveConfig;

public class GDriveDescriptor extends CloudDescriptor {

	public GDriveDescriptor() {
		super(GDriveConfig.providerName, 2);
	}

	@Override
	protected String getRedirectUri() {
		return GDriveConfig.redirectUri;
	}
}
