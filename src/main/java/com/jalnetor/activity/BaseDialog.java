/*
 * Dialog base that gives each instance its own event bus and LocalEvents, and fetches the shared
 * AppEventHub from ContextTracker. It links to the host activity and that host's bus when the
 * context is MyActivity or MyPreferenceActivity. Window focus changes are fired on the dialog's
 * own bus as ToggleListener events before the platform handles them. getListView wires the
 * standard list so that item clicks come back into onListItemClick, which subclasses override.
 */
package com.jalnetor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import com.jalnetor.commons.dependency.ContextTracker;
import com.jalnetor.commons.eventing.AppEventHub;
import com.jalnetor.commons.thread.ThreadUtils;
import com.jalnetor.commons.utils.CollectionUtils;
import com.elmelia.eventing.EventBus;
import com.elmelia.activity.ToggleListener;
import com.elmelia.eventing.LocalEvents;

public class BaseDialog extends Dialog {
	protected Activity activity;
	protected EventBus hostEvents;
	protected EventBus events;
	protected AppEventHub settings;
	protected LocalEvents localEvents;

	public BaseDialog(Context context) {
		super(context);
		init();
		bindContext(context);
	}

	private void init() {
		events = new EventBus();
		settings = ContextTracker.get(AppEventHub.class);
		localEvents = new LocalEvents();
	}

	public BaseDialog(Context context, int theme) {
		super(context, theme);
		init();
		bindContext(context);
	}

	protected BaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		init();
		bindContext(context);
	}

	/**
	 * When the context is neither MyActivity nor MyPreferenceActivity, for example an application
	 * context, activity and hostEvents stay null, so subclasses must check them. MyActivity is
	 * tested first.
	 */
	private void bindContext(Context context) {
		if (context instanceof MyActivity) {
			activity = (Activity) context;
			hostEvents = ((MyActivity) context).getEvents();
		} else if (context instanceof MyPreferenceActivity) {
			activity = (Activity) context;
			hostEvents = ((MyPreferenceActivity) context).getEvents();
		}
	}

	public EventBus getEvents() {
		return events;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		events.fire(ToggleListener.class).onToggled(hasFocus);
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * Each call installs a new click listener on the list. When the layout has no
	 * android.R.id.list view, it returns null and wires nothing.
	 */
	protected ListView getListView() {
		ListView listView = (ListView) findViewById(android.R.id.list);

		if (listView != null) {
			listView.setOnItemClickListener(new DialogItemClickListener(this, listView));
		}

		return listView;
	}

	protected void onListItemClick(ListView l, View v, int position, long id) {

	}

	protected <T extends View> T findViewTyped(int id) {
		return CollectionUtils.findView(this, id);
	}

	protected void runTracked(Runnable runnable) {
		ThreadUtils.start(getClass(), runnable);
	}

}
