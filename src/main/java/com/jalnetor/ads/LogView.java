/*
 * On construction, subscribes a ten-line buffer to the shared event bus. Its text is shown as a
 * toast on the activity's UI thread.
 */
package com.jalnetor.ads;

import android.app.Activity;

import com.jalnetor.commons.utils.CollectionUtils;
import com.elmelia.eventing.Subscription;

import java.util.LinkedList;
import java.util.List;

public class LogView {

	private Activity activity;
	private Subscription bus = CollectionUtils.newSubscription();
	List<String> lines = new LinkedList<String>();

	public LogView(Activity activity) {
		this.activity = activity;
		CollectionUtils.bus().subscribe(bus, new LastLinesListener(this));
	}

	public void showText(final String text) {
		activity.runOnUiThread(new ShowTextTask(this, text));
	}
}
