package com.jalnetor.channel;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalnetor.commons.dependency.ContextTracker;

/**
 * The release channel whose EULA the user accepted: 0 until one is.
 */
public class ReleaseChannelInfo {
	private static final ReleaseChannelInfo instance = new ReleaseChannelInfo();

	public static ReleaseChannelInfo getInstance() {
		return instance;
	}

	public int getChannel() {
		// Read from the preferences on each call, never cached.
		return getPrefs().getInt("channel", 0);
	}

	public void setChannel(int channel) {
		// commit is synchronous, so a relaunch right after sees the new channel.
		getPrefs().edit().putInt("channel", channel).commit();
	}

	private SharedPreferences getPrefs() {
		return ContextTracker.get(Context.class).getSharedPreferences("release_channel", Context.MODE_PRIVATE);
	}
}
