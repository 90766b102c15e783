/*
 * Exposes AdapterSections as a list adapter by delegating every BaseAdapter query to it, so global
 * positions map to sections in the order views and adapters were added. One ParentObserver
 * instance is registered on each child adapter. A change in any child then re-notifies this
 * composite's own observers, so the list refreshes as a whole.
 */
package com.jalnetor.commons.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Joins single views and other adapters into one list.
 */
public class CompositeAdapter extends BaseAdapter {
	/**
	 * Public, so callers can query the section layout directly. Adding through this field instead
	 * of through addAdapter skips observer registration.
	 */
	public AdapterSections sections = new AdapterSections();
	private DataSetObserver observer;

	public CompositeAdapter() {
		// A single observer instance is shared by every child adapter added later.
		observer = new ParentObserver(this);
	}

	public void addView(View view) {
		// A plain view has no data to change, so no observer is registered for it.
		sections.addView(view);
	}

	public void addAdapter(BaseAdapter adapter) {
		sections.addAdapter(adapter);
		// Without this registration, a change in the child would not reach the list showing the
		// composite.
		adapter.registerDataSetObserver(observer);
	}

	@Override
	public int getCount() {
		return sections.count();
	}

	@Override
	public Object getItem(int position) {
		return sections.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return sections.getItemId(position);
	}

	@Override
	public int getViewTypeCount() {
		return sections.getViewTypeCount();
	}

	@Override
	public int getItemViewType(int position) {
		return sections.getItemViewType(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return sections.getView(position, convertView, parent);
	}
}
