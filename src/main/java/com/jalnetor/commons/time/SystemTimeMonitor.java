/*
 * Broadcast receiver that, once register has been called with a context, reacts to clock and
 * time-zone changes by calling onTimeChanged on the SystemTimeListener dispatcher of the app's
 * event hub.
 */
package com.jalnetor.commons.time;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.jalnetor.commons.dependency.ContextTracker;
import com.jalnetor.commons.eventing.AppEventHub;

public class SystemTimeMonitor extends BroadcastReceiver {

  public void register(Context context) {
    // The same receiver is registered twice. onReceive never looks at the action, so both
    // broadcasts lead to the same notification.
    context.registerReceiver(this, new IntentFilter("android.intent.action.TIME_SET"));
    context.registerReceiver(this, new IntentFilter("android.intent.action.TIMEZONE_CHANGED"));
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    ContextTracker.get(AppEventHub.class) //
        .getDispatcher(SystemTimeListener.class) //
        .onTimeChanged();
  }
}
