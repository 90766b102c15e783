/*
 * Holds a single list view, bound from R.id.list by ViewBinders.createPrivateKeyRings.
 */
package com.jalnetor.crypto.plugin;

import android.widget.ListView;

public class PrivateKeyRingsHolder {
	public ListView listView;
}
