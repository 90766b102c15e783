/*
 * Callbacks fired through the event bus when the ad mode or list changes.
 */
package com.jalnetor.ads;

public interface ModeListener {
    void onModeChanged();

    void onListUpdated();
}
