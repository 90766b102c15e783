package com.jalnetor.logging;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Opens the log screen when the banner is tapped.
 */
class OpenLogClickListener implements OnClickListener {

	final LoggingBanner banner;
	private final Activity activity;

	OpenLogClickListener(LoggingBanner banner, Activity activity) {
		this.banner = banner;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Passes on the activity given at construction, not the view's context.
		banner.openLogViewer(activity);
	}
}
