/*
 * Passes the number 3 and the OneDriveCloud class to the base CloudDescriptor. OneDriveProvider
 * passes the same 3 to its own base.
 */
package com.jalnetor.clouds.onedrive.config;

import com.jalnetor.clouds.model.descriptor.CloudDescriptor;
import com.jalnetor.clouds.onedrive.impl.OneDriveCloud;

public class OneDriveDescriptor extends CloudDescriptor {

	public OneDriveDescriptor() {
		super(3, OneDriveCloud.class);
	}

}
