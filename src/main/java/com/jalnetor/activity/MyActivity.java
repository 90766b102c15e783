/*
 * ActionBarActivity base that implements UiHost and turns lifecycle callbacks into events on its
 * own bus: pause, resume, stop, window focus, activity results and a final done event on destroy.
 * A finishing flag, set by finish and onDestroy, is passed to AliveRunner so that UI work can be
 * routed to the dead path once the activity is ending. Result launches go through a ResultLauncher
 * that holds one pending listener. Toasts reuse a single lazily made Toast, shown on the UI
 * thread. Both the back key and the home button defer to isBackConsumed, which subclasses
 * override.
 */
package com.jalnetor.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.jalnetor.ads.AdsManager;
import com.jalnetor.commons.CopyDefaults;
import com.jalnetor.commons.thread.ThreadUtils;
import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.commons.utils.ToastUtils;
import com.elmelia.eventing.EventBus;
import com.elmelia.activity.DoneListener;
import com.elmelia.activity.ToggleListener;

public class MyActivity extends ActionBarActivity implements UiHost {
	protected EventBus events = new EventBus();
	private ResultLauncher resultLauncher;
	protected boolean finishing;
	private Toast toast;

	public MyActivity() {
		resultLauncher = new ResultLauncher(this);
	}

	public EventBus getEvents() {
		return events;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Set before the done event below, so its listeners see isFinished as true.
		finishing = true;

		events.fire(DoneListener.class).onDone();
	}

	@Override
	protected void onStart() {
		super.onStart();
		AdsManager.register(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		AdsManager.unregister(this);
		events.fire(StopListener.class).onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
		events.fire(PauseListener.class).onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		events.fire(ResumeListener.class).onResume();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		events.fire(ToggleListener.class).onToggled(hasFocus);
		super.onWindowFocusChanged(hasFocus);
	}

	public boolean isFinished() {
		return finishing;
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
	public void finish() {
		// Set before super.finish, so every runIfAlive call from then on passes true to
		// AliveRunner.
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

	public UiHost asUiHost() {
		return this;
	}

	public static <TView extends View> TView findView(View parent, int id) {
		return parent.findViewById(id);
	}

	public void showToast(String msgId) {
		runOnUiThread(new ToastRunnable(this, msgId));
	}

	protected void showMessage(String msgId) {
	}

	@Override
	public void startForResult(Intent intent, int requestCode, ActivityResultListener listener) {
		resultLauncher.startForResult(intent, requestCode, listener);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Bus listeners receive every result first. Then the pending startForResult listener, if
		// any, is called and cleared.
		events.fire(ActivityResultListener.class).onActivityResult(requestCode, resultCode, data);
		resultLauncher.deliverResult(requestCode, resultCode, data);
	}

	public void runTracked(Runnable runnable) {
		ThreadUtils.start(getClass(), runnable);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Only the back key can be consumed. For example, KEYCODE_BACK with isBackConsumed
		// returning true returns true and skips the default handling.
		boolean doesConsume = keyCode == KeyEvent.KEYCODE_BACK && isBackConsumed();

		if (doesConsume) {
			return true;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}

	protected boolean isBackConsumed() {
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			if (!isBackConsumed()) {
				finish();
			}

			// Home is always reported as handled, even when isBackConsumed keeps the activity
			// open.
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	Toast getToast() {
		// The Toast is created on first use and then reused, so each new message goes through the
		// same Toast.
		if (toast == null) {
			toast = ToastUtils.createToast(this);
		}

		return toast;
	}

	public <T extends View> T findContentView() {
		return CollectionUtils.findView(this, android.R.id.content);
	}

}
