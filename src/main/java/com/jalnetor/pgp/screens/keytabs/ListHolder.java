/*
 * Holds the fragment's ListView, set in initViews, so the adapter and context menu can attach to
 * it.
 */
package com.jalnetor.pgp.screens.keytabs;

import android.widget.ListView;

class ListHolder {
	public ListView listView;
}
