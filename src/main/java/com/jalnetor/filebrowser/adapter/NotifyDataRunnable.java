/*
 * Runs the owner's notifyDataSetChanged when posted to the UI thread.
 */
package com.jalnetor.filebrowser.adapter;

class NotifyDataRunnable implements Runnable {

	final LocalBrowserAdapter owner;

	NotifyDataRunnable(LocalBrowserAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.notifyDataSetChanged();
	}
}
