/*
 * When run, asks the owner to remove the server entry whose string was given at construction.
 */
package com.jalnetor.pgp;

class StringRunnable implements Runnable {

	private final String string;
	final ServersEditActivity owner;

	StringRunnable(ServersEditActivity owner, String string) {
		this.owner = owner;
		this.string = string;
	}

	@Override
	public void run() {
		owner.removeServerEntry(string);
	}
}
