/*
 * Sets the owner's wrapped field to the top output stream after every push and every closeToMark.
 */
package com.jalnetor.pgp.streams;

import java.io.OutputStream;

class OutputStreamStack extends ResourceStack<OutputStream> {
	final TrackingOutputStream owner;

	OutputStreamStack(TrackingOutputStream owner) {
		this.owner = owner;
	}

	@Override
	protected void onPushed(OutputStream stream) {
		owner.wrapped = stream;
	}
}
