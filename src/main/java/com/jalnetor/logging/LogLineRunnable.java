/*
 * Carries one message and hands it to the activity's appendLine when run.
 */
package com.jalnetor.logging;

class LogLineRunnable implements Runnable {

	final LoggingActivity activity;
	private final String message;

	LogLineRunnable(LoggingActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		activity.appendLine(message);
	}
}
