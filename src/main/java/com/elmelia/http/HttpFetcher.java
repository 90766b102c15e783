package com.elmelia.http;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Opens the body of a web address for reading.
 */
public final class HttpFetcher {
	/**
	 * When set, as "scheme://host:port", every address is fetched from there: its path and query
	 * are kept, its own scheme, host and port are not. Null fetches each address as it is.
	 */
	public static String baseAddress;

	private HttpFetcher() {
	}

	public static InputStream fetch(String url) throws IOException {
		if (baseAddress != null) {
			// getFile keeps path and query but not any fragment, and starts with "/", so
			// baseAddress has no trailing slash.
			url = baseAddress + new URL(url).getFile();
		}
		return new URL(url).openStream();
	}
}
