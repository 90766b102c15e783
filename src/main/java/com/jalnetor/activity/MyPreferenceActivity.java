/*
 * PreferenceActivity base that offers the same UiHost services as MyActivity. It has its own event
 * bus, a finishing flag fed to AliveRunner, a ResultLauncher for per-call result listeners, and
 * the shared AppEventHub from ContextTracker. Unlike MyActivity, it fires no pause, resume, stop,
 * focus or done events, and the home button always finishes.
 */
package com.jalnetor.activity;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceActivity;
import android.view.MenuItem;
import android.view.View;

import com.jalnetor.commons.CopyDefaults;
import com.jalnetor.commons.dependency.ContextTracker;
import com.jalnetor.commons.eventing.AppEventHub;
import com.elmelia.eventing.EventBus;

public class MyPreferenceActivity extends PreferenceActivity implements UiHost {
	protected EventBus events = new EventBus();
	protected ResultLauncher resultLauncher;
	protected boolean finishing;
	protected AppEventHub settings;

	public MyPreferenceActivity() {
		resultLauncher = new ResultLauncher(this);
		settings = ContextTracker.get(AppEventHub.class);
	}

	public EventBus getEvents() {
		return events;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void runOnUi(Runnable runnable) {
		runIfAlive(runnable, CopyDefaults.EMPTY);
	}

	@Override
	public void runIfAlive(Runnable ifAlive, Runnable ifDead) {
		AliveRunner.run(this, finishing, ifAlive, ifDead);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Set after super.onDestroy. finish sets the flag earlier when the activity ends itself.
		finishing = true;
	}

	@Override
	public void finish() {
		finishing = true;
		super.finish();
	}

	@Override
	public Context getUiContext() {
		return this;
	}

	@Override
	public View findViewById(int id) {
		return super.findViewById(id);
	}

	@Override
	public void startForResult(Intent intent, int requestCode, ActivityResultListener listener) {
		resultLauncher.startForResult(intent, requestCode, listener);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Bus listeners see each result before the single pending listener, which is then cleared.
		events.fire(ActivityResultListener.class).onActivityResult(requestCode, resultCode, data);
		resultLauncher.deliverResult(requestCode, resultCode, data);
	}

}
