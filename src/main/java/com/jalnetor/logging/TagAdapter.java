/*
 * Shows each TagItem as a checkbox row labelled with its tag and checked from its checked flag.
 * The list is the caller's own, so flags read there match what the rows were bound from.
 */
package com.jalnetor.logging;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.jalnetor.LayoutIds;
import com.jalnetor.LayoutIds2;

import java.util.List;

public class TagAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<TagItem> tags;

	public TagAdapter(Context context, List<TagItem> tags) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.tags = tags;
	}

	@Override
	public int getCount() {
		return tags.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is not reused, so each row gets its
		// own checkbox and listener.
		View view = inflater.inflate(LayoutIds2.logcat_tags_dialog_item, parent, false);

		TagItem tagItem = tags.get(position);

		CheckBox checkbox = (CheckBox) view.findViewById(LayoutIds.checkbox);
		// The listener gets this adapter, the item and the checkbox.
		checkbox.setOnClickListener(new TagCheckListener(this, tagItem, checkbox));

		checkbox.setText(tagItem.tag);
		// setChecked does not fire an OnClickListener, so binding a row leaves the item unchanged.
		checkbox.setChecked(tagItem.checked);

		return view;
	}
}
