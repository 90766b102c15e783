/*
 * Builds the single Delete entry of a list row's context menu and attaches the given click
 * listener to it.
 */
package com.jalnetor.pgp.screens.keytabs;

import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;

import com.jalnetor.commons.utils.MenuItemUtils;

class ContextMenuCreator implements View.OnCreateContextMenuListener {
	final KeysTabFragment owner;
	private final MenuItem.OnMenuItemClickListener listener;

	ContextMenuCreator(KeysTabFragment keysTabFragment,
			MenuItem.OnMenuItemClickListener listner) {
		this.owner = keysTabFragment;
		this.listener = listner;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// Item id 5 is the id that ItemMenuClickListener checks, and the click goes to that
		// listener.
		MenuItemUtils.addMenuItem(menu, 5, "Delete")
				.setOnMenuItemClickListener(listener);
	}
}
