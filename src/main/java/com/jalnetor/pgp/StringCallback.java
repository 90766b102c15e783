/*
 * Passes each accepted string to the owner's addServer as it arrives.
 */
package com.jalnetor.pgp;

import com.jalnetor.pgp.callbacks.Consumer;

class StringCallback implements Consumer<String> {

	final ServersEditActivity owner;

	StringCallback(ServersEditActivity owner) {
		this.owner = owner;
	}

	@Override
	public void accept(String value) {
		owner.addServer(value);
	}
}
