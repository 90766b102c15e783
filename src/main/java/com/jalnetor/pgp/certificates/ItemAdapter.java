/*
 * List adapter that hands the binding of each row to the list fragment's bindItemView, so the row
 * display logic lives in the fragment.
 */
package com.jalnetor.pgp.certificates;

import android.content.Context;
import android.view.View;

class ItemAdapter extends ItemListAdapter {
	final CertificatesListFragment controller;
	ItemAdapter(CertificatesListFragment controller, Context context, int resource) {
		super(context, resource);
		this.controller = controller;
	}

	@Override
	protected void bindItemView(View v, Object item) {
		controller.bindItemView(v, item);
	}

}
