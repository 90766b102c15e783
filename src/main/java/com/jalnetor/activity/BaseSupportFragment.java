/*
 * Provides the same UiHost delegation as BaseFragment, but built on SupportFragment. Each instance
 * has its own FragmentEvents bus and LocalEvents, the shared AppEventHub, and a FragmentLifecycle
 * that sees the attach first and filters getActivity. Unlike BaseFragment, view lookup goes
 * through FragmentHelper.findView on the fragment's root view, and findViewTyped casts the result
 * to the type the caller expects.
 */
package com.jalnetor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.jalnetor.commons.dependency.ContextTracker;
import com.jalnetor.commons.eventing.AppEventHub;
import com.elmelia.eventing.EventBus;
import com.elmelia.SupportFragment;
import com.elmelia.eventing.LocalEvents;

public class BaseSupportFragment<TActivity extends MyActivity> extends SupportFragment implements UiHost {
	protected FragmentEvents events;
	protected LocalEvents localEvents;
	protected AppEventHub settings;
	private FragmentLifecycle lifecycle;

	public BaseSupportFragment() {
		events = new FragmentEvents();
		localEvents = new LocalEvents();
		lifecycle = new FragmentLifecycle();
		settings = ContextTracker.get(AppEventHub.class);
	}

	@Override
	public void onAttach(Activity activity) {
		lifecycle.onAttach(activity);
		super.onAttach(activity);
	}

	public TActivity getHostActivity() {
		return (TActivity) FragmentHelper.getHostActivity(this);
	}

	public FragmentEvents getEvents() {
		return events;
	}

	public EventBus getActivityEvents() {
		return getHostActivity().getEvents();
	}

	@Override
	public void runOnUi(Runnable runnable) {
		FragmentHelper.runIfAttached(this, runnable);
	}

	@Override
	public void runIfAlive(Runnable runnable, Runnable detached) {
		FragmentHelper.runIfAttached(this, runnable, detached);
	}

	@Override
	public View findViewById(int id) {
		// Requires onCreateView to have produced a root view; without one, FragmentHelper.findView
		// throws a NullPointerException instead of returning null.
		return FragmentHelper.findView(this, id);
	}

	public boolean isFinishingOrDetached() {
		return FragmentHelper.isDetached(this);
	}

	@Override
	public Context getUiContext() {
		return getActivity();
	}

	@Override
	public FragmentActivity getActivity() {
		return lifecycle.getActivity(super.getActivity());
	}

	public <TView extends View> TView findViewTyped(int id) {
		// Unchecked cast: a wrong expected type only surfaces as a ClassCastException where the
		// caller assigns the result.
		return (TView) findViewById(id);
	}

	@Override
	public void startForResult(Intent intent, int requestCode, ActivityResultListener listener) {
		// Without a host, the launch is skipped and the listener never fires.
		TActivity activity = getHostActivity();
		if (activity != null) {
			activity.startForResult(intent, requestCode, listener);
		}
	}
}
