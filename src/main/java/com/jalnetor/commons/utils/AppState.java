package com.jalnetor.commons.utils;

import android.app.ActivityManager;

/**
 * The program's state as the system sees it.
 */
public class AppState {

	/**
	 * Whether the program is in the foreground now: one of its screens is shown to the user.
	 */
	public boolean isActive() {
		ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
		// Fills info for this process. Only IMPORTANCE_FOREGROUND counts, so a screen that is
		// merely visible gives false.
		ActivityManager.getMyMemoryState(info);
		return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
	}
}
