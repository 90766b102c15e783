/*
 * HttpGet that logs its URL when built and each header as it is added, subject to HttpTrace's
 * switch.
 */
package com.jalnetor.i.http;

import my.apache.http.Header;
import my.apache.http.client.methods.HttpGet;

public class LoggingHttpGet extends HttpGet {

	public LoggingHttpGet(String url) {
		super(url);

		HttpTrace.log("HTTP GET %s", url);
	}

	@Override
	public void addHeader(Header header) {
		// The header is stored before it is logged.
		super.addHeader(header);

		HttpTrace.logHeader(header);
	}

	@Override
	public void addHeader(String name, String value) {
		super.addHeader(name, value);

		HttpTrace.logHeader(name, value);
	}
}
