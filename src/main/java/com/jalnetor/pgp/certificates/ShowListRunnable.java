/*
 * Swaps the list fragment from its progress text to the list view and loads the given keys into
 * the list through updateItems.
 */
package com.jalnetor.pgp.certificates;

import android.view.View;

import com.jalnetor.commons.utils.CollectionUtils;

import java.util.List;

class ShowListRunnable implements Runnable {
	final CertificatesListFragment controller;
	private final List keys;

	ShowListRunnable(CertificatesListFragment controller, List keys) {
		this.controller = controller;
		this.keys = keys;
	}

	@Override
	public void run() {
		CollectionUtils.hide(new View[]{controller.progressText});
		CollectionUtils.show(new View[]{controller.listView});
		controller.updateItems(keys);
	}
}
