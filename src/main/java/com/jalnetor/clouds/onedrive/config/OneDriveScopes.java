package com.jalnetor.clouds.onedrive.config;

import com.jalnetor.commons.utils.CollectionUtils;

import java.util.List;

/**
 * The Live scopes the OneDrive code asks for: sign-in, a refresh token, reading and writing files.
 */
public class OneDriveScopes {

	/**
	 * Changing this list changes what the user is asked to consent to.
	 */
	public static final List<String>	scopes	= CollectionUtils.asList("wl.signin", "wl.offline_access", "wl.skydrive_update");
}
