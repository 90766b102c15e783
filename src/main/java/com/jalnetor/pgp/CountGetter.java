package com.jalnetor.pgp;

import com.jalnetor.pgp.model.PacketRecord;
import com.elmelia.Func;

/**
 * Returns the storageId (the key ring's id), not a count.
 */
class CountGetter implements Func<PacketRecord, Integer> {
	@Override
	public Integer apply(PacketRecord obj) {
		return obj.storageId;
	}
}
