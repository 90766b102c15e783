/*
 * Descriptor that passes 1 and the BoxCloud class to its base; the protected constructor limits
 * who can create it.
 */
package com.jalnetor.clouds.box.config;

import com.jalnetor.clouds.box.BoxCloud;
import com.jalnetor.clouds.model.descriptor.CloudDescriptor;

public class BoxCloudSettings extends CloudDescriptor {

	protected BoxCloudSettings() {
		super(1, BoxCloud.class);
	}

}
