/*
 * Styles the rows of a ResolvedActivityAdapter list: the superclass builds each row, then the
 * row's child with the android.R.id.background id gets the simple_button_holo drawable as its
 * background.
 */
package com.jalnetor.pgp.screens;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jalnetor.commons.chooser.ResolvedActivityAdapter;
import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.crypto.plugin.R;
import com.jalnetor.layout.LayoutBuilder;

import java.util.List;

class FileListAdapter extends ResolvedActivityAdapter {

	final OpenFileActivity activity;

	FileListAdapter(OpenFileActivity activity, Context context, List data) {
		super(context, data);
		this.activity = activity;
	}

	@Override
	protected View createView(Context context, ViewGroup owner) {
		// The row is built first so that the child looked up next already exists.
		View view = super.createView(context, owner);
		LayoutBuilder.of(CollectionUtils.findView(view, android.R.id.background)).background(R.drawable.simple_button_holo);
		return view;
	}
}
