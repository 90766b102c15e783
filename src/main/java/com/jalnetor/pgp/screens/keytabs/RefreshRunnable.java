/*
 * Reloads the list unfiltered by calling refresh on the handler's owning fragment.
 */
package com.jalnetor.pgp.screens.keytabs;

class RefreshRunnable implements Runnable {
	final RefreshHandler owner;

	RefreshRunnable(RefreshHandler refreshHandler) {
		this.owner = refreshHandler;
	}

	@Override
	public void run() {
		owner.owner.refresh();

	}
}
