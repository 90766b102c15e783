package com.elmelia;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a list of items: subclasses create a row view once and bind an item to it
 * each time it is shown.
 */
public abstract class ListItemsAdapter extends BaseAdapter {
	protected final Context context;
	/**
	 * Raw List; items may be of any type, which subclasses cast.
	 */
	private List items = new ArrayList();

	public ListItemsAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Keeps the list itself, so a caller that changes it later only needs notifyDataSetChanged().
	 */
	public void setItems(List items) {
		this.items = items;
		notifyDataSetChanged();
	}

	protected abstract View createView(Context context, Object item, int position, ViewGroup parent);

	protected abstract void bindView(View view, Object item, int position);

	@Override
	public int getCount() {
		// setItems(null) shows an empty list.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change when items are inserted or moved.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object item = getItem(position);
		View view = convertView;
		// A recycled view is reused as is; bindView must set every field, as the view may still
		// show another item.
		if (view == null) {
			view = createView(context, item, position, parent);
		}
		bindView(view, item, position);
		return view;
	}
}
