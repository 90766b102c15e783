/*
 * Backs a list of radio buttons from two lists that line up by position: labels set the count and
 * the button text, and getItem returns the object at the same position. getView obtains the row
 * from CollectionUtils.inflate using the radio layout, then sets the text of the button with id
 * radio.
 */
package com.jalnetor.pgp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.crypto.plugin.R;

import java.util.List;

public class RadioListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<String> items;
	private List<?> objects;

	public RadioListAdapter(Context context) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Only stores the lists and does not call notifyDataSetChanged, so observers learn of the new
	 * data only when it is called.
	 */
	public void setData(List<String> items, List<?> objects) {
		this.items = items;
		this.objects = objects;
	}

	@Override
	public int getCount() {
		return CollectionUtils.size(items);
	}

	@Override
	public Object getItem(int position) {
		return CollectionUtils.getOrNull(objects, position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = CollectionUtils.inflate(convertView, parent, inflater, R.layout.radio);

		RadioButton radioButton = (RadioButton) view.findViewById(R.id.radio);
		radioButton.setText(items.get(position));

		return view;
	}
}
