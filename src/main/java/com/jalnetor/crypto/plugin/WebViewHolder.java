/*
 * Carries one public reference to a web view, assigned by callers.
 */
package com.jalnetor.crypto.plugin;

import android.webkit.WebView;

public class WebViewHolder {

	public WebView webView;
}
