/*
 * WebView that logs each load call and routes any client set on it through one
 * DelegatingWebViewClient. Log lines go through HttpFactory.logDebug, so they appear only while
 * HttpFactory logging is enabled.
 */
package com.jalnetor.clouds.utils.http;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Map;

public class LoggedWebView extends WebView {

	private DelegatingWebViewClient webViewClient;

	public LoggedWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		installClient();
	}

	public LoggedWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		installClient();
	}

	public LoggedWebView(Context context) {
		super(context);
		installClient();
	}

	@Override
	public void loadUrl(String url) {
		logCall("loadUrl: %s", url);
		super.loadUrl(url);
	}

	@Override
	public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
		logCall("loadUrl: %s", additionalHttpHeaders);
		super.loadUrl(url, additionalHttpHeaders);
	}

	@Override
	public void loadData(String data, String mimeType, String encoding) {
		logCall("loadData: %s. MimeType: %s. Encoding: %s", data, mimeType, encoding);
		super.loadData(data, mimeType, encoding);
	}

	@Override
	public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
		logCall("loadDataWithBaseURL: %s. Data: %s. MimeType: %s. Encoding: %s", baseUrl, data, mimeType, encoding);
		super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
	}

	@Override
	public void setWebViewClient(WebViewClient client) {
		logCall("setWebViewClient: %s", client);
		// The first call creates the delegating client and installs it through the superclass;
		// later calls only swap its delegate, so the WebView keeps one client object throughout.
		if (webViewClient == null) {
			webViewClient = new DelegatingWebViewClient();
			super.setWebViewClient(webViewClient);
		}
		webViewClient.setDelegate(client);
	}

	private void installClient() {
		// Calls the superclass directly so that installing the field does not pass through the
		// overriding setWebViewClient.
		super.setWebViewClient(webViewClient);
	}

	private void logCall(String format, Object... args) {
		HttpFactory.logDebug(format, args);
	}

}
