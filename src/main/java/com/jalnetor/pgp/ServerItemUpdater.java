/*
 * Applies an edited value to the server at a fixed index: if normalizing leaves it null or empty
 * the entry is removed, otherwise it is replaced, and either way the owner's adapter is notified.
 */
package com.jalnetor.pgp;

import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.internal.base.text.StringUtils;
import com.jalnetor.pgp.callbacks.Consumer;

class ServerItemUpdater implements Consumer<String> {

	private final int itemIndex;
	final ServersEditActivity owner;

	ServerItemUpdater(ServersEditActivity owner, int itemIndex) {
		this.owner = owner;
		this.itemIndex = itemIndex;
	}

	@Override
	public void accept(String value) {
		String item = StringUtils.normalize(value);

		// An emptied entry removes the server from the list
		if (CollectionUtils.isNullOrEmpty(item)) {
			// Removing shifts later entries down, so an updater holding a higher index then points
			// at the following server.
			owner.servers.remove(itemIndex);
			owner.adapter.notifyDataSetChanged();
		} else {
			owner.servers.set(itemIndex, item);
			owner.adapter.notifyDataSetChanged();
		}
	}
}
