/*
 * Opens the row's context menu on long press and returns true to consume the event.
 */
package com.jalnetor.pgp.screens.keytabs;

import android.view.View;

class ItemLongClickListener implements View.OnLongClickListener {
	final KeyListAdapter adapter;

	ItemLongClickListener(KeyListAdapter keyListAdapter) {
		this.adapter = keyListAdapter;
	}

	@Override
	public boolean onLongClick(View v) {
		v.showContextMenu();
		return true;
	}
}
