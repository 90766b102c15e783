package com.jalnetor.filebrowser.callbacks;

import com.jalnetor.filebrowser.tasks.results.base.BrowserResult;

/**
 * Receives the result of a browser task, on the UI thread.
 */
public interface BrowserAction {
	/**
	 * result.error is set when the task failed.
	 */
	void handleResult(BrowserResult result);
}
