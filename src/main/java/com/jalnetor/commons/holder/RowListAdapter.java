package com.jalnetor.commons.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * The list adapter in front of a RowAdapter: each row is the root view of the holder it returns.
 */
public class RowListAdapter extends BaseAdapter {
	private final RowAdapter rows;

	public RowListAdapter(RowAdapter rows) {
		this.rows = rows;
	}

	@Override
	public int getCount() {
		return rows.getCount();
	}

	@Override
	public Object getItem(int position) {
		return rows.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return rows.getItemId(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The list gets the root of the view hierarchy that rows returns, not the returned view
		// itself. convertView is passed on for reuse.
		return rows.getView(position, convertView, parent).getRootView();
	}
}
