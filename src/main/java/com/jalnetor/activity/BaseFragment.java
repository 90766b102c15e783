/*
 * Support-library fragment base that implements UiHost by delegating to its host MyActivity
 * through FragmentHelper. UI work, toasts, messages and result launches all go through the
 * activity the fragment is attached to. The constructor creates the fragment's own FragmentEvents
 * bus and LocalEvents and looks up the AppEventHub. getActivity is routed through a
 * FragmentLifecycle, which is told of each attach before the platform call. getEvents returns the
 * fragment's own bus, while getActivityEvents reaches the host's bus.
 */
package com.jalnetor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.jalnetor.commons.dependency.ContextTracker;
import com.jalnetor.commons.eventing.AppEventHub;
import com.jalnetor.commons.thread.ThreadUtils;
import com.jalnetor.commons.utils.CollectionUtils;
import com.elmelia.eventing.EventBus;
import com.elmelia.eventing.LocalEvents;

public class BaseFragment<TActivity extends MyActivity> extends Fragment implements UiHost {
	protected AppEventHub settings;
	private FragmentLifecycle lifecycle;
	protected LocalEvents localEvents;
	private FragmentEvents events;

	public BaseFragment() {
		settings = ContextTracker.get(AppEventHub.class);
		events = new FragmentEvents();
		localEvents = new LocalEvents();
		lifecycle = new FragmentLifecycle();
	}

	@Override
	public void onAttach(Activity activity) {
		lifecycle.onAttach(activity);
		super.onAttach(activity);
	}

	@Override
	public FragmentActivity getActivity() {
		return lifecycle.getActivity(super.getActivity());
	}

	/**
	 * This is an unchecked cast of the host, and it is null while the fragment is not attached.
	 * getActivityEvents, showToast and showMessage therefore need an attached host.
	 */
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

	public void showToast(String msgId) {
		getHostActivity().showToast(msgId);
	}

	public void showMessage(String msgId) {
		getHostActivity().showMessage(msgId);
	}

	@Override
	public View findViewById(int id) {
		return CollectionUtils.findView(this, id);
	}

	public boolean isFinishingOrDetached() {
		return FragmentHelper.isDetached(this);
	}

	@Override
	public Context getUiContext() {
		return getActivity();
	}

	@Override
	public void startForResult(Intent intent, int requestCode, ActivityResultListener listener) {
		// With no host activity, the request is dropped and the listener is never called.
		TActivity activity = getHostActivity();
		if (activity != null) {
			activity.startForResult(intent, requestCode, listener);
		}
	}

	protected void runTracked(Runnable runnable) {
		ThreadUtils.start(getClass(), runnable);
	}

	/**
	 * Empty here; subclasses that registered with their host override it to leave.
	 */
	protected void unsubscribe() {
	}
}
