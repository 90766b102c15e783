/*
 * One slot of a composite list: either a single View or an adapter, and the view takes precedence
 * whenever it is non-null. Position-based calls take a global position and subtract offset, which
 * AdapterSections writes just before each call. getItemViewType is the exception and receives an
 * already-local position.
 */
package com.jalnetor.commons.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;

class Section {
	public View view;
	public Adapter adapter;
	/**
	 * Start of this section in the global position space. It is written by
	 * AdapterSections.findSection on each lookup, not at construction.
	 */
	public int offset;

	public Section(View view) {
		this.view = view;
	}

	public Section(BaseAdapter adapter) {
		this.adapter = adapter;
	}

	public int getItemViewType(int position) {
		return view != null ? 0 : adapter.getItemViewType(position);
	}

	public int getViewTypeCount() {
		return view != null ? 1 : adapter.getViewTypeCount();
	}

	public int getCount() {
		return view != null ? 1 : adapter.getCount();
	}

	public Object getItem(int position) {
		// A view section has no data item, so it yields null here and -1 as its id.
		return view != null ? null : adapter.getItem(position - offset);
	}

	public long getItemId(int position) {
		return view != null ? -1 : adapter.getItemId(position - offset);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// The same fixed view is returned each time, and convertView is ignored for view sections.
		return view != null
			? view
			: adapter.getView(position - offset, convertView, parent);
	}
}
