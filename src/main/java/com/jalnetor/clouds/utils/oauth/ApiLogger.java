package com.jalnetor.clouds.utils.oauth;

import com.jalnetor.commons.diagnostic.Track;

/**
 * Writes the bodies of cloud API answers to the "Api" log.
 */
public class ApiLogger {

	private static final ApiLogger	instance	= new ApiLogger();

	public static ApiLogger getInstance() {
		return instance;
	}

	public void log(String text) {
		Track.me("Api", "%s", text);
	}
}
