package com.elmelia.eventing;

/**
 * A scope to register listeners under; EventBus.unsubscribe removes them.
 */
public class EventSubscriptions {
}
