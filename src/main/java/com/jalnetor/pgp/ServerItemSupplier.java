/*
 * Supplies the server string at a fixed index in the owner's servers list, reading the list again
 * on each get.
 */
package com.jalnetor.pgp;

import com.jalnetor.pgp.callbacks.Supplier;

class ServerItemSupplier implements Supplier {

	private final int itemIndex;
	final ServersEditActivity owner;

	ServerItemSupplier(ServersEditActivity owner, int itemIndex) {
		this.owner = owner;
		this.itemIndex = itemIndex;
	}

	@Override
	public Object get() {
		return getItem();
	}

	public String getItem() {
		return owner.servers.get(itemIndex);
	}
}
