/*
 * Holds a search container, its clear button, the search box and a nothing-found text, filled by
 * ViewBinders.createSearchBar.
 */
package com.jalnetor.crypto.plugin;

import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SearchBarHolder {
	public RelativeLayout searchContainer;
	public ImageButton clearSearchButton;
	public EditText searchBox;
	public TextView nothingFoundText;
}
