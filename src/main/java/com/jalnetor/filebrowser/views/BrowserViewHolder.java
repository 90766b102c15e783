/*
 * Looks up the browser screen's views once from the activity and keeps them as fields. It also
 * switches between showing the list and showing the not-logged layout.
 */
package com.jalnetor.filebrowser.views;

import android.graphics.Color;
import android.support.v7.app.ActionBarActivity;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnetor.LayoutIds;
import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.filebrowser.options.selection.LinkColors;
import com.jalnetor.filebrowser.utils.DensityUtils;

public class BrowserViewHolder {
	public final LayoutInflater inflater;
	private final RelativeLayout notLoggedLayout;
	public final ListView listView;
	public final TextView pathText, rootPathText, tasksText, dirsText, filesText;
	public final LinearLayout pathLayout;
	public final ActionBarActivity activity;

	public BrowserViewHolder(ActionBarActivity activity, ListView listView) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		this.listView = listView;
		// Each lookup is cast to a fixed view type, so an id bound to another kind of view throws
		// ClassCastException.
		pathText = (TextView) CollectionUtils.findView(activity, LayoutIds.fbrowse_textview_path);
		rootPathText = (TextView) CollectionUtils.findView(activity, LayoutIds.fbrowse_textview_path_root);
		tasksText = (TextView) CollectionUtils.findView(activity, LayoutIds.fbrowse_textview_tasks);
		dirsText = (TextView) CollectionUtils.findView(activity, LayoutIds.fbrowse_textview_dirs);
		filesText = (TextView) CollectionUtils.findView(activity, LayoutIds.fbrowse_textview_files);
		notLoggedLayout = (RelativeLayout) CollectionUtils.findView(activity, LayoutIds.fbrowse_not_logging_layout);
		pathLayout = (LinearLayout) CollectionUtils.findView(activity, LayoutIds.fbrowse_layout_path);
		// The movement method lets ClickableSpans in the path text respond to taps; links take the
		// LinkColors color and a blue highlight while pressed.
		pathText.setMovementMethod(LinkMovementMethod.getInstance());
		pathText.setLinkTextColor(LinkColors.getColor());
		pathText.setHighlightColor(Color.BLUE);
	}

	/**
	 * Shows exactly one of the two: the list when visible is true, otherwise the not-logged
	 * layout.
	 */
	public void setContentVisible(boolean visible) {
		DensityUtils.setVisible(listView, visible);
		DensityUtils.setVisible(notLoggedLayout, !visible);
	}
}
