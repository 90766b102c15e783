package com.jalnetor.io.download.progress;

/**
 * The cancel flag that a long copy polls between blocks.
 */
public interface DownloadProgressListener {
	/**
	 * True stops the copy at the next block; polled from the copying thread.
	 */
	boolean isCancelled();
}
