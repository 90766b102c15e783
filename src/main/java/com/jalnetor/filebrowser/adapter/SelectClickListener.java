/*
 * Toggles the selection for the row whose checkbox was tapped, in single or multi-select mode.
 */
package com.jalnetor.filebrowser.adapter;

import android.view.View;
import android.widget.ImageView;

import com.jalnetor.clouds.model.item.CloudFile;
import com.jalnetor.filebrowser.cloud.CloudUtils;

class SelectClickListener implements View.OnClickListener {

	final AbstractBrowserAdapter adapter;

	SelectClickListener(AbstractBrowserAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		Object item = adapter.getItemForView(v);

		if (adapter.selectedItems.indexOf(item) == -1) {

			// When unableCheckText is set, a CloudFile that is not a file cannot be checked, and
			// the message is shown instead.
			if (AbstractBrowserAdapter.mode.unableCheckText != null && item instanceof CloudFile) {
				CloudFile f = (CloudFile) item;
				if (!f.isFile()) {
					CloudUtils.showMessage(AbstractBrowserAdapter.screen.activity, AbstractBrowserAdapter.mode.unableCheckText);
					return;
				}
			}

			// In single-select mode the previous choice is dropped, so at most one item stays
			// selected.
			if (!AbstractBrowserAdapter.mode.multiSelect) {
				adapter.selectedItems.clear();
				adapter.selectedCount = 0;
			}

			adapter.selectedItems.add(item);
			++adapter.selectedCount;

		} else {

			adapter.selectedItems.remove(item);
			--adapter.selectedCount;
		}

		adapter.onSelectionChanged();

		// Multi-select only updates the tapped icon. Single select redraws all rows, so the
		// earlier checkbox clears too.
		if (AbstractBrowserAdapter.mode.multiSelect)
			adapter.setCheckIcon((ImageView) v, item);
		else
			adapter.notifyDataSetChanged();
	}
}
