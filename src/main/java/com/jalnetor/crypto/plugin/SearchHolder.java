/*
 * Holds the same four search views as SearchBarHolder plus a list view from R.id.list, all filled
 * by ViewBinders.createSearch.
 */
package com.jalnetor.crypto.plugin;

import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SearchHolder {
	public RelativeLayout searchContainer;
	public ImageButton clearSearchButton;
	public EditText searchBox;
	public TextView nothingFoundText;
	public ListView listView;
}
