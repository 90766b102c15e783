/*
 * Caches the child views of one list row, each looked up once by id, and attaches the given click
 * listener to the checkbox image.
 */
package com.jalnetor.filebrowser.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnetor.LayoutIds;
import com.jalnetor.commons.utils.CollectionUtils;

public class ItemViewHolder {
	public final ImageView checkbox, typeIcon;
	public final TextView nameView, sizeView, dateView, timeView;
	public final LinearLayout dateLayout, submenuLayout;

	/**
	 * convertView must contain every listed id, and each result is cast, so a view of the wrong
	 * type throws ClassCastException.
	 */
	public ItemViewHolder(View convertView, View.OnClickListener llBoxListener) {
		checkbox = (ImageView) CollectionUtils.findView(convertView, LayoutIds.fbrowse_item_imageview_checkbox);
		// The checkbox is the only child here that receives llBoxListener.
		checkbox.setOnClickListener(llBoxListener);
		typeIcon = (ImageView) CollectionUtils.findView(convertView, LayoutIds.fbrowse_item_imageview_type);
		nameView = (TextView) CollectionUtils.findView(convertView, LayoutIds.fbrowse_item_textview_name);
		sizeView = (TextView) CollectionUtils.findView(convertView, LayoutIds.fbrowse_item_textview_size);
		// dateLayout and submenuLayout are kept as containers, separate from the date and time
		// text views inside them.
		dateLayout = (LinearLayout) CollectionUtils.findView(convertView, LayoutIds.fbrowse_item_layout_date);
		dateView = (TextView) CollectionUtils.findView(convertView, LayoutIds.fbrowse_item_textview_date);
		timeView = (TextView) CollectionUtils.findView(convertView, LayoutIds.fbrowse_item_textview_time);
		submenuLayout = (LinearLayout) CollectionUtils.findView(convertView, LayoutIds.fbrowse_item_layout_submenu);
	}
}
