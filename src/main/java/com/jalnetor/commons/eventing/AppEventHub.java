/*
 * Event bus type for app events that adds no members to EventBus.
 */
package com.jalnetor.commons.eventing;

import com.elmelia.eventing.EventBus;

public class AppEventHub extends EventBus {
}
