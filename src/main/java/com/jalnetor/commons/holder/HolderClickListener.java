/*
 * Routes a view click to the holder's performClick, which checks enabled state and notifies its
 * listeners.
 */
package com.jalnetor.commons.holder;

import android.view.View;

class HolderClickListener implements View.OnClickListener {
	final BaseHolder holder;

	HolderClickListener(BaseHolder binding) {
		this.holder = binding;
	}

	@Override
	public void onClick(View v) {
		holder.performClick();
	}
}
