/*
 * Carries out context menu choices for a row of the fragment's list.
 */
package com.jalnetor.pgp.screens.keytabs;

import android.view.MenuItem;
import android.widget.AdapterView;

class ItemMenuClickListener implements MenuItem.OnMenuItemClickListener {
	final KeysTabFragment owner;

	ItemMenuClickListener(KeysTabFragment keysTabFragment) {
		this.owner = keysTabFragment;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();

		switch (item.getItemId()) {
		case 5: {
			// info.position indexes owner.items, the same list handed to the adapter, so it names
			// the pressed row's record.
			owner.deleteItem(owner.items.get(info.position));
			return true;
		}
		}

		// Ids other than 5 are left to other handlers.
		return false;
	}
}
