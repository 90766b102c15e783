package com.jalnetor.filebrowser.cloud;

import android.view.View;

/**
 * Goes back to the list of roots.
 */
class RootClickListener implements View.OnClickListener {

	private final FileBrowserController controller;

	RootClickListener(FileBrowserController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		// The same call that opens a cloud, with the index of the roots list.
		controller.selectAdapter(FileBrowserController.ROOT_INDEX);
	}
}
