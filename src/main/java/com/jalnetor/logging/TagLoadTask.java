package com.jalnetor.logging;

import android.os.AsyncTask;

import com.jalnetor.commons.dependency.ContextTracker;
import com.jalnetor.commons.eventing.AppEventHub;

import java.util.List;

/**
 * Reads the logging settings off the main thread, then asks the open log views to reload.
 */
class TagLoadTask extends AsyncTask<Void, Void, List<String>> {
	private final LoggingSettings settings;

	TagLoadTask(LoggingSettings settings) {
		this.settings = settings;
	}

	@Override
	protected List<String> doInBackground(Void... params) {
		// Runs off the main thread.
		return settings.getTags();
	}

	@Override
	protected void onPostExecute(List<String> tags) {
		// Runs on the main thread after the read has finished. The tags read are not passed on;
		// only the reload request is raised.
		ContextTracker.get(AppEventHub.class).raise(LogReloadRequest.class).onReloadRequested();
	}
}
