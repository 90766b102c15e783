/*
 * Generic BaseAdapter that backs a ListView with a list of arbitrary items and a single row
 * layout. Subclasses override bindItemView to fill each inflated row, and setItems swaps the whole
 * list and notifies the view.
 */
package com.jalnetor.pgp.certificates;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalnetor.commons.utils.CollectionUtils;

import java.util.List;

public class ItemListAdapter extends BaseAdapter {
	protected LayoutInflater inflater;
	protected List<Object> items = CollectionUtils.newList();

	private int layoutId;

	public ItemListAdapter(Context context, int layoutId) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.layoutId = layoutId;
	}

	/**
	 * The given list itself is kept, so getCount and getView read from it directly.
	 */
	public void setItems(List<Object> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they do not stay tied to an item across setItems.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup container) {
		// The recycled view, if any, goes to CollectionUtils.inflate together with the layout id
		// given at construction.
		view = CollectionUtils.inflate(view, container, inflater, layoutId);
		Object item = items.get(position);

		bindItemView(view, item);

		return view;
	}

	protected void bindItemView(View view, Object item) {
	}
}
