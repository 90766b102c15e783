package com.jalnetor.commons.cancellation;

import com.jalnetor.io.download.progress.DownloadProgressListener;

/**
 * A cancel flag raised once by the user and read by the work it stops.
 */
public class CancelToken implements DownloadProgressListener {
	private volatile boolean cancelled;

	public void cancel() {
		cancelled = true;
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}
}
