/*
 * Holds a single list view, bound from R.id.list by ViewBinders.createPrivateKeyRingsItem.
 */
package com.jalnetor.crypto.plugin;

import android.widget.ListView;

public class PrivateKeyRingsItemHolder {
	public ListView listView;
}
