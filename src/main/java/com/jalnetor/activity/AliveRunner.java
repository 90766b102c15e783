package com.jalnetor.activity;

import android.app.Activity;

/**
 * Runs one of two runnables on the activity's UI thread: the first while the activity is alive,
 * the second once it is finishing.
 */
public class AliveRunner {

	public static void run(Activity activity, boolean finishing, Runnable ifAlive, Runnable ifDead) {
		// Runs at once on the UI thread, otherwise queued; finishing is read now.
		activity.runOnUiThread(finishing ? ifDead : ifAlive);
	}
}
