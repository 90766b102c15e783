package com.jalnetor.commons.chooser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnetor.crypto.plugin.R;

import java.util.List;

/**
 * Rows of a chooser: each app's icon, label and second line (hidden when there is none).
 */
public class ResolvedActivityAdapter extends BaseAdapter {
	private final Context context;
	private final List<ResolvedActivity> items;

	public ResolvedActivityAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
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
		return position;
	}

	/**
	 * A new row from the resolve_list_item layout.
	 */
	protected View createView(Context context, ViewGroup parent) {
		return LayoutInflater.from(context).inflate(R.layout.resolve_list_item, parent, false);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : createView(context, parent);
		ResolvedActivity item = items.get(position);

		ImageView icon = (ImageView) view.findViewById(android.R.id.icon);
		icon.setImageDrawable(item.resolveInfo.loadIcon(context.getPackageManager()));
		TextView label = (TextView) view.findViewById(android.R.id.text1);
		label.setText(item.label);
		TextView extra = (TextView) view.findViewById(android.R.id.text2);
		extra.setText(item.extra);
		extra.setVisibility(item.extra == null ? View.GONE : View.VISIBLE);
		return view;
	}
}
