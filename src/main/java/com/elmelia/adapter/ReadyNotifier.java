/*
 * Posted to the adapter's Handler; passes each loaded task, in list order, to
 * AsyncAdapter.onReady.
 */
package com.elmelia.adapter;

import java.util.List;

class ReadyNotifier implements Runnable {
	private final List items;
	final AsyncAdapter adapter;

	ReadyNotifier(AsyncAdapter asyncAdapter, List list) {
		adapter = asyncAdapter;
		items = list;
	}

	@Override
	public void run() {
		for (LoadTask task : (List<LoadTask>) items) {
			adapter.onReady(task);
		}
	}
}
