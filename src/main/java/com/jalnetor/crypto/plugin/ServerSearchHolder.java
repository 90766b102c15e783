/*
 * Holds a server selector typed as TextView, a search box, a search button and a list, filled by
 * ViewBinders.createServerSearch.
 */
package com.jalnetor.crypto.plugin;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

public class ServerSearchHolder {
	public TextView serverSpinner;
	public EditText searchBox;
	public Button searchButton;
	public ListView listView;
}
