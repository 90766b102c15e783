/*
 * Click listener for one list entry: each tap passes the tag fixed at construction to
 * controller.showDetails.
 */
package com.jalnetor.pgp.certificates;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
	final CertificatesListFragment controller;
	private final Object tag;

	ActionClickListener(CertificatesListFragment controller, Object tag) {
		this.controller = controller;
		this.tag = tag;
	}

	@Override
	public void onClick(View v) {
		controller.showDetails(tag);
	}

}
