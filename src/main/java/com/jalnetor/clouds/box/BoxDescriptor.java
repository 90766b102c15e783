/*
 * Gives the base descriptor the Box name and the number 1, and supplies its token URL from
 * BoxConstants.
 */
package com.jalnetor.clouds.box;

import com.jalnetor.clouds.CloudDescriptor;
import com.jalnetor.clouds.box.config.BoxConstants;

public class BoxDescriptor extends CloudDescriptor {

	public BoxDescriptor() {
		super(BoxConstants.NAME, 1);
	}

	@Override
	protected String getTokenUrl() {
		return BoxConstants.tokenUrl;
	}

}
