/*
 * Maps each String to itself and returns the same reference unchanged, for a ServersEditActivity
 * caller.
 */
package com.jalnetor.pgp;

import com.elmelia.functions.Mapper;

class IdentityStringMapper implements Mapper<String> {
	final ServersEditActivity owner;

	IdentityStringMapper(ServersEditActivity owner) {
		this.owner = owner;
	}

	@Override
	public String map(String value) {
		return value;
	}
}
