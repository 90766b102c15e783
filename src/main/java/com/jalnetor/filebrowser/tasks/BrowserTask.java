package com.jalnetor.filebrowser.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.jalnetor.clouds.exceptions.CloudException;
import com.jalnetor.filebrowser.callbacks.BrowserAction;
import com.jalnetor.filebrowser.tasks.results.base.BrowserResult;

/**
 * Browser work off the UI thread; the result, or the cloud error, goes to the action.
 */
public abstract class BrowserTask extends AsyncTask<Void, Integer, BrowserResult> {

	protected final Context context;
	private final BrowserAction action;

	protected BrowserTask(Context context, BrowserAction action) {
		this.context = context;
		this.action = action;
	}

	/**
	 * Runs on the background thread; a thrown CloudException becomes the result's error, and no
	 * other exception is caught here.
	 */
	protected abstract BrowserResult run() throws CloudException;

	@Override
	protected BrowserResult doInBackground(Void... params) {
		BrowserResult result;
		try {
			result = run();
		} catch (CloudException e) {
			result = new BrowserResult();
			result.error = e;
		}
		// Set on every result, failed or not, so the action can tell which task finished.
		result.task = this;
		return result;
	}

	@Override
	protected void onPostExecute(BrowserResult result) {
		// Runs on the UI thread, after doInBackground.
		action.handleResult(result);
	}
}
