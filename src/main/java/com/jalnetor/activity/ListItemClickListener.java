/*
 * Routes list item clicks to the activity's onListItemClick. It passes the activity's current
 * listView field, not the event's parent.
 */
package com.jalnetor.activity;

import android.view.View;
import android.widget.AdapterView;

class ListItemClickListener implements AdapterView.OnItemClickListener {
	final MyListActivity listActivity;

	ListItemClickListener(MyListActivity listActivity) {
		this.listActivity = listActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		listActivity.onListItemClick(listActivity.listView, view, position, id);
	}
}
