/*
 * Adds a clickable banner view to a LinearLayout in the given activity and shows it only while the
 * logging setting is enabled. The constructor subscribes a RefreshListener to the app event hub
 * first, then inflates and attaches the banner, then sets its first visibility. refresh posts a
 * UiRefreshRunnable for this banner to the UI thread. openLogViewer starts LoggingActivity from
 * the activity it is given. The hub keeps the subscription until unsubscribe is called.
 */
package com.jalnetor.logging;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.jalnetor.LayoutIds2;
import com.jalnetor.commons.dependency.ContextTracker;
import com.jalnetor.commons.eventing.AppEventHub;
import com.elmelia.eventing.EventSubscriptions;

public class LoggingBanner {

	private View bannerView;
	private Activity activity;
	private int containerId;

	private EventSubscriptions events = new EventSubscriptions();
	private AppEventHub eventService;

	public LoggingBanner(Activity activity, int containerId) {
		this.activity = activity;
		this.containerId = containerId;

		eventService = ContextTracker.get(AppEventHub.class);

		subscribe();

		addBanner(activity, containerId);
		// Must follow addBanner, because visibility is set on bannerView, which stays null until
		// then.
		refreshVisibility();
	}

	private void subscribe() {
		eventService.subscribe(events, new RefreshListener(this));
	}

	/**
	 * Called when the activity is destroyed, so the hub lets go of the banner.
	 */
	public void unsubscribe() {
		eventService.unsubscribe(events);
	}

	protected void refresh() {
		// Android only allows view changes on the UI thread, so the work is posted there.
		activity.runOnUiThread(new UiRefreshRunnable(this));
	}

	final void refreshVisibility() {
		updateVisibility(activity, containerId);
	}

	private void updateVisibility(Activity activity, int containerId) {
		if (isLoggingEnabled()) {
			bannerView.setVisibility(View.VISIBLE);
		} else {
			bannerView.setVisibility(View.GONE);
		}
	}

	private boolean isLoggingEnabled() {
		// Settings are read fresh on each check, so a saved change shows on the next visibility
		// update.
		LoggingSettings settings = LoggingSettings.create();
		return settings.isEnabled();
	}

	private void addBanner(Activity activity, int containerId) {
		// Inflated without a parent; its layout params are supplied when it is added to the
		// container below.
		bannerView = activity.getLayoutInflater().inflate(LayoutIds2.logging_notification, null);

		// The id must name a LinearLayout in the activity's current content, or the cast or
		// addView fails.
		LinearLayout container = (LinearLayout) activity.findViewById(containerId);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		container.addView(bannerView, layoutParams);
		container.invalidate();

		bannerView.setOnClickListener(new OpenLogClickListener(this, activity));
	}

	protected void openLogViewer(Activity activity) {
		Intent intent = new Intent(activity, LoggingActivity.class);
		activity.startActivity(intent);
	}
}
