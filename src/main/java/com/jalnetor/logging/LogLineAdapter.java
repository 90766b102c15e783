/*
 * Feeds a list of log lines to a list view, one line per row. A row layout is inflated only when
 * no recycled view is passed in, and its text field is then set from the list entry at that
 * position.
 */
package com.jalnetor.logging;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnetor.LayoutIds;
import com.jalnetor.LayoutIds2;

import java.util.List;

public class LogLineAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<String> items;

	public LogLineAdapter(Activity activity, List<String> items) {
		this.items = items;
		this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself as the item, not the string stored at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = getOrInflateView(convertView, parent);

		// A new holder is built on each call, so the text view is looked up by id again even for a
		// recycled row.
		LogLineHolder holder = createHolder(view);

		// The list is read at bind time, and a position at or past its size throws.
		String text = items.get(position);

		holder.text.setText(text);

		return view;
	}

	private View getOrInflateView(View view, ViewGroup parent) {
		// Passing attachToRoot false lets the parent's layout params apply without adding the row
		// to the parent.
		return view == null ? inflater.inflate(LayoutIds2.logcat_line, parent, false) : view;
	}

	private LogLineHolder createHolder(View view) {
		LogLineHolder h = new LogLineHolder();
		h.text = (TextView) view.findViewById(LayoutIds.text);
		return h;
	}
}
