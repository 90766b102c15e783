package com.jalnetor.commons.io;

/**
 * Told the count of bytes copied so far, after each block.
 */
public interface OnCopyProgress {
	/**
	 * copiedBytes is the running total since the copy began, not the size of the last block.
	 */
	void onProgress(long copiedBytes);
}
