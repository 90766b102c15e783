/*
 * On click, asks the owning adapter's activity to remove the server shown in the TextView captured
 * at construction, not in the view that was clicked.
 */
package com.jalnetor.pgp;

import android.view.View;
import android.widget.TextView;

class ViewClickListener implements View.OnClickListener {

	private final TextView view;
	final ServersListAdapter owner;

	ViewClickListener(ServersListAdapter owner, TextView view) {
		this.owner = owner;
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		owner.activity.removeServer(view);
	}
}
