/*
 * Handles a tap on a key list row. In selection mode it toggles the row's record id in the
 * adapter's shared set, repaints the row and sends the whole set to SelectionListener subscribers.
 * Otherwise it opens the record: a UserIdRecord through showKey, a KeyRecord through
 * showCertificate.
 */
package com.jalnetor.pgp.screens.keytabs;

import android.view.View;
import android.widget.LinearLayout;

import com.jalnetor.pgp.PgpCertificateHelper;
import com.jalnetor.pgp.model.KeyRecord;
import com.jalnetor.pgp.model.UserIdRecord;

class ItemClickListener implements View.OnClickListener {
	final KeyListAdapter adapter;
	/**
	 * Holds the DataRow id the adapter passes, not the list position, so selection is keyed by
	 * record id.
	 */
	private final int position;
	private final LinearLayout layout;
	private final Object item;

	ItemClickListener(KeyListAdapter keyListAdapter, int recordId,
			LinearLayout layout, Object item) {
		this.adapter = keyListAdapter;
		this.position = recordId;
		this.layout = layout;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if (adapter.selectionMode) {
			if (adapter.selectedIds.contains(position)) {
				adapter.selectedIds.remove(position);
			} else {
				adapter.selectedIds.add(position);
			}
			// Read back after the toggle so the row colour matches the set's new state.
			boolean selected = adapter.selectedIds.contains(position);
			adapter.setRowSelected(layout, selected);
			adapter.eventBus.dispatcher(SelectionListener.class).onSelectionChanged(
					adapter.selectedIds);
		} else {
			// Items of any other type do nothing on tap.
			if (item instanceof UserIdRecord) {
				PgpCertificateHelper
						.showKey(adapter.context, (UserIdRecord) item);
			} else if (item instanceof KeyRecord) {
				PgpCertificateHelper
						.showCertificate(adapter.context, (KeyRecord) item);
			}
		}
	}
}
