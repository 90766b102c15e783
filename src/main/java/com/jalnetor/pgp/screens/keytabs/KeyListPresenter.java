/*
 * Connects the search box to the fragment: search text reloads the list with that filter, and
 * clearing only hides the search box without reloading.
 */
package com.jalnetor.pgp.screens.keytabs;

import android.app.Activity;

import com.jalnetor.activity.UiHost;
import com.jalnetor.pgp.SearchBoxController;

class KeyListPresenter extends SearchBoxController {
	final KeysTabFragment owner;

	KeyListPresenter(KeysTabFragment keysTabFragment, UiHost host,
			Activity context) {
		super(host, context);
		this.owner = keysTabFragment;
	}

	@Override
	protected void onSearch(String searchText) {
		owner.asFragment().applyFilter(searchText);
	}

	@Override
	protected void onCleared() {
		owner.asFragment().hideEmptyState();
	}
}
