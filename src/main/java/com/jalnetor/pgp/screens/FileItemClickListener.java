/*
 * Starts the app chosen from a list: the tapped position picks a ResolvedActivity from items, and
 * its intent is started for a result.
 */
package com.jalnetor.pgp.screens;

import android.view.View;
import android.widget.AdapterView;

import com.jalnetor.commons.chooser.ResolvedActivity;

import java.util.List;

class FileItemClickListener implements AdapterView.OnItemClickListener {

	final OpenFileActivity activity;
	private final List items;

	FileItemClickListener(OpenFileActivity activity, List items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void onItemClick(AdapterView<?> listView, View view, int index, long id) {
		ResolvedActivity item = (ResolvedActivity) items.get(index);
		// Every entry in items must be a ResolvedActivity or the cast fails; request code 8 is the
		// one the activity will receive back.
		activity.startActivityForResult(item.intent, 8);
	}
}
