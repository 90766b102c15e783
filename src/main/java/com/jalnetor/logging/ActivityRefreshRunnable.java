/*
 * Wraps the activity's refresh call in a Runnable so it can be posted.
 */
package com.jalnetor.logging;

class ActivityRefreshRunnable implements Runnable {

	final LoggingActivity activity;

	ActivityRefreshRunnable(LoggingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refresh();
	}
}
