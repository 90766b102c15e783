package com.jalnetor.commons.network;

import android.content.Context;
import android.net.ConnectivityManager;

import com.jalnetor.commons.dependency.ContextTracker;

/**
 * Whether the device has a network connection now.
 */
public class NetworkInfo {

	public boolean isDown() {
		Context context = ContextTracker.get(Context.class);
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo active = manager.getActiveNetworkInfo();
		// No active network counts as down, and so does one that is present but not connected.
		return active == null || !active.isConnected();
	}
}
