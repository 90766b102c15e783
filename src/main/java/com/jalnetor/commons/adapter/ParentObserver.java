/*
 * Relays a child adapter's change and invalidation signals to the owning CompositeAdapter's
 * observers.
 */
package com.jalnetor.commons.adapter;

import android.database.DataSetObserver;

class ParentObserver extends DataSetObserver {
	final CompositeAdapter adapter;

	ParentObserver(CompositeAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onChanged() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onInvalidated() {
		adapter.notifyDataSetInvalidated();
	}
}
