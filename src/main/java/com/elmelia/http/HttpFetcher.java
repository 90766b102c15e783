package com.elmelia.http;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Opens the body of a web address for reading.
 */
public final class HttpFetcher {
	private HttpFetcher() {
	}

	public static InputStream fetch(String url) throws IOException {
		return new URL(url).openStream();
	}
}
