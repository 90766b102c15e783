/*
 * Subscribes a LogEventListener, given this binder, to the app event hub on construction, and
 * offers package code a clearLogs that calls LogStore.clear.
 */
package com.jalnetor.logging;

import com.jalnetor.commons.dependency.ContextTracker;
import com.jalnetor.commons.eventing.AppEventHub;
import com.elmelia.eventing.EventSubscriptions;

public class LoggingEventBinder {

	private AppEventHub eventService;

	private EventSubscriptions events = new EventSubscriptions();

	public LoggingEventBinder() {
		eventService = ContextTracker.get(AppEventHub.class);
		subscribe();
	}

	private void subscribe() {
		eventService.subscribe(events, new LogEventListener(this));
	}

	final void clearLogs() {
		LogStore.clear();
	}

}
