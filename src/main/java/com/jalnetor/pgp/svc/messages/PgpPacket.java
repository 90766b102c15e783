/*
 * Carries a PgpPacketType as its integer code under key 28 and id strings under key 29.
 */
package com.jalnetor.pgp.svc.messages;

import android.os.Bundle;

import com.jalnetor.pgp.BundleHelper;

import java.util.Collection;
import java.util.List;

public class PgpPacket implements PgpMessageBody {
	public PgpPacketType	type;
	public List<String>		ids;

	public PgpPacket() {
	}

	public PgpPacket(Bundle bundle) {
		// fromCode indexes values(), so a missing key 28 reads as 0 and gives the first constant.
		type = PgpPacketType.fromCode(bundle.getInt("28"));
		ids = bundle.getStringArrayList("29");
	}

	@Override
	public void writeTo(Bundle bundle) {
		bundle.putInt("28", type.getCode());
		BundleHelper.putStringList(bundle, "29", ids);
	}
}
