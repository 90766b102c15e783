/*
 * Common surface of activities and fragments for UI-thread work, lifecycle-guarded runs, view
 * lookup, context access and result launches.
 */
package com.jalnetor.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

public interface UiHost {
	void startForResult(Intent intent, int requestCode, ActivityResultListener listener);

	void runOnUi(Runnable runnable);

	void runIfAlive(Runnable runnable, Runnable ifDead);

	View findViewById(int id);

	Context getUiContext();

	void startActivityForResult(Intent intent, int code);
}
