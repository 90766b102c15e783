/*
 * Routes list row clicks to whichever adapter currently owns the list view.
 */
package com.jalnetor.filebrowser.adapter;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {

	final AbstractBrowserAdapter adapter;

	ItemClickListener(AbstractBrowserAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// The adapter is read from the parent's tag, which showScreen sets, rather than from the
		// field, so one shared listener serves successive adapters.
		final AbstractBrowserAdapter adapter = (AbstractBrowserAdapter) parent.getTag();
		adapter.openItem(adapter.getItem(position));
	}

}
