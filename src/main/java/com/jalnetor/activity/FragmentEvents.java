/*
 * Event bus type used as a fragment's own bus, separate from its host's bus.
 */
package com.jalnetor.activity;

import com.elmelia.eventing.EventBus;

public class FragmentEvents extends EventBus {
}
