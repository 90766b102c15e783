/*
 * HTTP POST request that logs its URL when it is created and logs each header after the base class
 * has stored it.
 */
package com.jalnetor.clouds.utils.http;

import my.apache.http.Header;
import my.apache.http.client.methods.HttpPost;

public class LoggingHttpPost extends HttpPost {

	public LoggingHttpPost(String url) {
		super(url);
		HttpFactory.logDebug("HTTP POST %s", url);
	}

	@Override
	public void addHeader(Header header) {
		super.addHeader(header);
		HttpFactory.logHeader(header);
	}

	@Override
	public void addHeader(String name, String value) {
		// The header is stored first, so logging never changes what is sent.
		super.addHeader(name, value);
		HttpFactory.logHeaderPair(name, value);
	}

}
