/*
 * Relays selection events to KeysTabsActivity, which registers this listener on its event bus and
 * keeps each set it receives.
 */
package com.jalnetor.pgp.screens.keytabs;

import java.util.Set;

class ActivitySelectionListener implements SelectionListener {

	final KeysTabsActivity activity;

	ActivitySelectionListener(KeysTabsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelectionChanged(Set<Integer> selectedSet) {
		activity.onSelectionChanged(selectedSet);
	}
}
