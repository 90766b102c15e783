/*
 * Adds one formatted line to the activity's shared logBuffer, then shows the whole buffer in
 * detailsTab, so the tab lists every line logged so far.
 */
package com.jalnetor.pgp.screens;

class AppendLogRunnable implements Runnable {

	final OpenFileActivity activity;
	private final String message;
	private final Object[] args;

	AppendLogRunnable(OpenFileActivity activity, String message, Object[] args) {
		this.activity = activity;
		this.message = message;
		this.args = args;
	}

	@Override
	public void run() {
		// The message is a String.format pattern, so args that don't fit it throw
		// IllegalFormatException.
		activity.logBuffer.append(String.format(message, args));
		activity.logBuffer.append("\n");
		activity.detailsTab.setText(activity.logBuffer);
	}
}
