/*
 * Callback for transfer progress, giving the sender plus bytes done and total.
 */
package com.jalnetor.i.progress;

public interface ProgressListener {

	void onProgress(Object sender, long downloadedBytes, long totalBytes);
}
