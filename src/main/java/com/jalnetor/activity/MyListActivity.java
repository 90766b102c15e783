/*
 * Activity that binds the standard android.R.id.list ListView, and the optional empty view, each
 * time content is set, and forwards item clicks to onListItemClick.
 */
package com.jalnetor.activity;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class MyListActivity extends MyActivity {
	private ListAdapter adapter;
	ListView listView;

	@Override
	public void onContentChanged() {
		super.onContentChanged();
		View emptyView = findViewById(android.R.id.empty);
		listView = (ListView) findViewById(android.R.id.list);
		// A layout without the list fails here, as soon as its content is set.
		if (listView == null) {
			throw new RuntimeException("Your content must have a ListView whose id attribute is 'android.R.id.list'");
		}
		if (emptyView != null) {
			listView.setEmptyView(emptyView);
		}
		listView.setOnItemClickListener(new ListItemClickListener(this));
	}

	protected void onListItemClick(ListView l, View v, int position, long id) {
	}

	public ListView getListView() {
		return listView;
	}

	public void setListAdapter(ListAdapter adapter) {
		// Content must be set first, because listView is null until onContentChanged has run.
		synchronized (this) {
			this.adapter = adapter;
			listView.setAdapter(adapter);
		}
	}

	public ListAdapter getListAdapter() {
		return adapter;
	}
}
