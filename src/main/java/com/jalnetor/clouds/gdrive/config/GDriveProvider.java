/*
 * Registers GDriveCloud under cloud type 2; its display name comes from CloudType.NAMES at that
 * index.
 */
package com.jalnetor.clouds.gdrive.config;

import com.jalnetor.clouds.gdrive.GDriveCloud;
import com.jalnetor.clouds.model.descriptor.CloudDescriptor;

public class GDriveProvider extends CloudDescriptor {

	public GDriveProvider() {
		super(2, GDriveCloud.class);
	}

}
