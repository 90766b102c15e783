package com.jalnetor.logging;

/**
 * When the logging settings change, has the stored log follow them.
 */
class LogEventListener implements LogReloadRequest {

	final LoggingEventBinder binder;

	LogEventListener(LoggingEventBinder binder) {
		this.binder = binder;
	}

	@Override
	public void onReloadRequested() {
		// Runs on every reload request, once the logging settings change.
		binder.clearLogs();
	}
}
