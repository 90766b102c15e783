/*
 * Sets the owner's wrapped field to the top input stream after every push and every closeToMark.
 */
package com.jalnetor.pgp.streams;

import java.io.InputStream;

class InputStreamStack extends ResourceStack<InputStream> {
	final TrackingInputStream owner;

	InputStreamStack(TrackingInputStream owner) {
		this.owner = owner;
	}

	@Override
	protected void onPushed(InputStream stream) {
		owner.wrapped = stream;
	}
}
