package com.jalnetor.clouds.provider;

import com.jalnetor.commons.diagnostic.Track;

/**
 * One kind of work for a cloud (listing, download, changes, upload, sign-in); logs under the
 * cloud's name.
 */
public abstract class CloudBase {

	protected final String	name;

	protected CloudBase(String name) {
		this.name = name;
	}

	public void log(String message, Object... args) {
		Track.me(name, message, args);
	}
}
