package com.jalnetor.clouds.dropbox.config;

import com.jalnetor.clouds.model.descriptor.CloudDescriptor;

/**
 * Dropbox as cloud id 0. The tree holds no Dropbox provider, so it names no provider class.
 */
public class DropboxTypeRegistration extends CloudDescriptor {

	public DropboxTypeRegistration() {
		// Id 0, the Dropbox entry in CloudType.NAMES.
		super(0, null);
	}
}
