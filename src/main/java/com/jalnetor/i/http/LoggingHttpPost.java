/*
 * HttpPost that logs its URL when built and each added header, but only while HttpTrace is
 * enabled.
 */
package com.jalnetor.i.http;

import my.apache.http.Header;
import my.apache.http.client.methods.HttpPost;

public class LoggingHttpPost extends HttpPost {

	public LoggingHttpPost(String url) {
		super(url);

		HttpTrace.log("HTTP POST %s", url);
	}

	@Override
	public void addHeader(Header header) {
		super.addHeader(header);

		HttpTrace.logHeader(header);
	}

	@Override
	public void addHeader(String name, String value) {
		// Both addHeader overloads log, so headers given by name or as Header objects are traced
		// alike.
		super.addHeader(name, value);

		HttpTrace.logHeader(name, value);
	}
}
