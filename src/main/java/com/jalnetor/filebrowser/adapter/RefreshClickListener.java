/*
 * Refresh button handler that reloads the owner's directory listing.
 */
package com.jalnetor.filebrowser.adapter;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

	final LocalBrowserAdapter owner;

	RefreshClickListener(LocalBrowserAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.refreshListing();
	}
}
