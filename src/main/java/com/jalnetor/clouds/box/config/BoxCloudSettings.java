package com.jalnetor.clouds.box.config;

import com.jalnetor.clouds.box.BoxCloud;
import com.jalnetor.clouds.model.settings.CloudSettings;

public class BoxCloudSettings extends CloudSettings {

	protected BoxCloudSettings() {
		// Pairs the number 1 with BoxCloud; keep it equal to the BoxDescriptor value.
		super(1, BoxCloud.class);
	}

}
