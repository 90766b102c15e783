package com.jalnetor.clouds.dropbox;

import com.jalnetor.clouds.CloudDescriptor;
import com.jalnetor.clouds.constants.CloudType;

/**
 * The Dropbox accounts, id 0.
 */
public class DropboxCloud extends CloudDescriptor {

	public DropboxCloud() {
		// Id 0 matches the Dropbox entry at CloudType.NAMES[0].
		super(CloudType.NAMES[0], 0);
	}
}
