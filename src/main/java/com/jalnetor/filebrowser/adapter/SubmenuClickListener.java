/*
 * Opens the popup submenu for a row, placed next to the tapped view.
 */
package com.jalnetor.filebrowser.adapter;

import android.view.View;

import com.jalnetor.filebrowser.BrowserLog;
import com.jalnetor.filebrowser.sort.FileListUtils;

class SubmenuClickListener implements View.OnClickListener {

	final AbstractBrowserAdapter adapter;

	SubmenuClickListener(AbstractBrowserAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		Object item = adapter.getItemForView(v);
		int[] array = new int[2];
		v.getLocationOnScreen(array);
		// The array is reused: index 0 becomes the view height, and index 1 is the screen Y
		// shifted by the list's view offset.
		array[0] = v.getHeight();
		array[1] -= FileListUtils.getViewOffset(v);
		BrowserLog.log("Call submenu for %s. Y: %d. H: %d", item, array[1], array[0]);
		adapter.submenuController.setItem(item);
		adapter.submenuController.show(array[1], array[0]);
	}
}
