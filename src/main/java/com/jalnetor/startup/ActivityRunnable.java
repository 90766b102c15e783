/*
 * Runnable that, when run, passes its task to the UiHost's runOnUi instead of running the task
 * directly on the current thread.
 */
package com.jalnetor.startup;

import com.jalnetor.activity.UiHost;

class ActivityRunnable implements Runnable {

	private final UiHost activity;
	private final Runnable task;

	ActivityRunnable(UiHost activity, Runnable task) {
		this.activity = activity;
		this.task = task;
	}

	@Override
	public void run() {
		activity.runOnUi(task);
	}
}
