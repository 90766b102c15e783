package com.jalnetor.pgp;

import com.jalnetor.pgp.model.PacketRecord;
import com.elmelia.Func;

/**
 * Returns isMasterKey; unboxing a null result would throw.
 */
class FlagGetter implements Func<PacketRecord, Boolean> {
	@Override
	public Boolean apply(PacketRecord obj) {
		return obj.isMasterKey;
	}
}
