/*
 * Base for row sources used by a ListView through RowListAdapter: subclasses supply count, ids,
 * items and a holder per row. configure stores the list adapter and inflater before use. getHolder
 * inflates a row view or reuses a recycled one, then returns the holder already tagged on it, or
 * creates and attaches a new one.
 */
package com.jalnetor.commons.holder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalnetor.commons.utils.CollectionUtils;

public abstract class RowAdapter {
	protected BaseAdapter adapter;
	protected LayoutInflater inflater;

	public RowAdapter() {
	}

	public abstract int getCount();

	public abstract long getItemId(int position);

	public abstract BaseHolder getView(int position, View convertView, ViewGroup parent);

	public abstract Object getItem(int position);

	public void bindListView(Activity root, int listId) {
		Bindings.bindListView(this, root, listId);
	}

	public void configure(BaseAdapter adapter, LayoutInflater inflater) {
		this.adapter = adapter;
		this.inflater = inflater;
	}

	/**
	 * Without an inflater, the view is a fresh placeholder, and a newly created holder is left
	 * detached.
	 */
	protected <T extends BaseHolder> T getHolder(View rootView, ViewGroup parent, int res, HolderCreator<T> hc) {
		View view;
		if (inflater != null) {
			view = CollectionUtils.reuseOrInflate(rootView, parent, inflater, res);
		} else
			// тестирование
			view = Bindings.placeholderView();

		// A holder already tagged on the view is reused as is, and hc is not called.
		T holder = Bindings.getBinding(view);
		if (holder == null) {
			holder = hc.create();
			if (inflater != null) {
				holder.attachView(view);
			}
		}

		return holder;
	}
}
