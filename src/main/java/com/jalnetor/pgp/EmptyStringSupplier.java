/*
 * Supplies an empty String to a ServersEditActivity caller; get and getValue return the same
 * value.
 */
package com.jalnetor.pgp;

import com.jalnetor.pgp.callbacks.Supplier;

class EmptyStringSupplier implements Supplier {

	final ServersEditActivity owner;

	EmptyStringSupplier(ServersEditActivity owner) {
		this.owner = owner;
	}

	@Override
	public Object get() {
		return getValue();
	}

	public String getValue() {
		return "";
	}
}
