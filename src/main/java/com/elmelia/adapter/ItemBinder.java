/*
 * Binds a row view for a position; the task is null until loaded.
 */
package com.elmelia.adapter;

import android.view.View;

public interface ItemBinder {
	void bindItem(View view, int position, LoadTask task);
}
