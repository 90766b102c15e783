/*
 * Holds a device token that loadToken reads through ResourceUtils with a length cap and getToken
 * returns; the token stays null until loadToken has run.
 */
package com.jalnetor.ads.keywords;

import com.jalnetor.commons.utils.ResourceUtils;
import com.jalnetor.commons.utils.CollectionUtils;

public class DeviceInfo {

	private String token;

	public void loadToken(int maxLength) {
		token = ResourceUtils.readString(CollectionUtils.getContext(), maxLength);
	}

	public String getToken() {
		return token;
	}
}
