/*
 * Tracks whether the release notes for the current app version have been seen by storing
 * AppConfig's versionName under "version" in the private "my_prefs" preferences.
 */
package com.jalnetor.about;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalnetor.commons.dependency.ContextTracker;
import com.jalnetor.commons.utils.AppConfig;

public class ReleaseNotesPrefs {
	private static final String VERSION_KEY = "version";

	public static boolean isVersionSeen() {
		SharedPreferences prefs = getPrefs();
		String version = prefs.getString(VERSION_KEY, null);
		// Calling equals on the current name makes a missing stored value (null) read as not seen.
		return getCurrentVersion().versionName.equals(version);
	}

	public static void saveVersion() {
		AppConfig appConfig = getCurrentVersion();
		SharedPreferences.Editor prefs = getPrefs().edit();
		prefs.putString(VERSION_KEY, appConfig.versionName);
		prefs.commit();
	}

	private static SharedPreferences getPrefs() {
		return ContextTracker.get(Context.class).getSharedPreferences("my_prefs",
				Context.MODE_PRIVATE);
	}

	private static AppConfig getCurrentVersion() {
		return AppConfig.getInstance();
	}
}
