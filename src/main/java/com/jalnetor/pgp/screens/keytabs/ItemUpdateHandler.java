/*
 * Shows the search box when a result event arrives that matchesFilter accepts.
 */
package com.jalnetor.pgp.screens.keytabs;

import android.view.View;

class ItemUpdateHandler implements FragmentCallback {
	final KeysTabFragment owner;

	ItemUpdateHandler(KeysTabFragment keysTabFragment) {
		this.owner = keysTabFragment;
	}

	@Override
	public void onResult(Object obj) {
		if (owner.matchesFilter(obj)) {
			owner.emptyState.setSearchVisibility(View.VISIBLE);
		}
	}
}
