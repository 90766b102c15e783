package com.microsoft.live;

import java.io.InputStream;

/**
 * Stand-in for the Live SDK's finished download (com.microsoft.live.LiveDownloadOperation).
 */
public class LiveDownloadOperation {

	private final InputStream	stream;

	LiveDownloadOperation(InputStream stream) {
		this.stream = stream;
	}

	/**
	 * The caller closes it.
	 */
	public InputStream getStream() {
		return stream;
	}
}
