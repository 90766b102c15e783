/*
 * Lets callers set the adapter and the item click listener at any time. Each setter stores the
 * value and, once the list view exists, applies it at once; onCreateView applies whatever was
 * stored before it ran. This way both orders work, with the setter called before the view is
 * created or after.
 */
package com.jalnetor.pgp.certificates;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.crypto.plugin.R;
import com.jalnetor.pgp.PgpActivity;
import com.jalnetor.pgp.PgpActivityListener;

/**
 * This fragment shows the rendering of its ListAdapter.
 */
public class ListViewFragment extends PgpActivityListener {
	private View view;
	private ListView listView;
	private ListAdapter adapter;
	private AdapterView.OnItemClickListener itemClickListener;

	/**
	 * Both constructors only trace their creation; the framework uses the public no-argument one
	 * when it recreates the fragment.
	 */
	public ListViewFragment() {
		super();
		CollectionUtils.trace("ListViewFragment.ctor() = %s", this);
	}

	public ListViewFragment(PgpActivity o) {
		super(o);
		CollectionUtils.trace("ListViewFragment.ctor(%s) = %s", o, this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.listview_activity, null);

		listView = (ListView) CollectionUtils.findView(view, R.id.list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);

		unsubscribe();
		return view;
	}

	public void setAdapter(ListAdapter adapter) {
		this.adapter = adapter;
		if (listView != null) {
			listView.setAdapter(adapter);
		}
	}

	public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
		if (listView != null) {
			listView.setOnItemClickListener(itemClickListener);
		}
	}
}
