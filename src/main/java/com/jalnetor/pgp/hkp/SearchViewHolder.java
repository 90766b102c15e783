/*
 * Holds the title view and the result list view of the search screen.
 */
package com.jalnetor.pgp.hkp;

import android.widget.ListView;
import android.widget.TextView;

class SearchViewHolder {
	public TextView titleView;
	public ListView listView;
}
