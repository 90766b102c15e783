package com.elmelia.eventing;

/**
 * A scope to register listeners under: they stay registered as long as this object is reachable.
 */
public class EventSubscriptions {
}
