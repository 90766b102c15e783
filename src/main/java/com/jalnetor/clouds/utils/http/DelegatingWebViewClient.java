/*
 * Forwards each WebView callback it overrides to a delegate that can be swapped at runtime. With
 * no delegate set, the void callbacks do nothing, and the ones that return a value fall back to
 * the base WebViewClient defaults. Several callbacks also write a debug line through HttpFactory
 * before forwarding: SSL errors, URL loading decisions, page start and finish, and load errors. No
 * other state is kept, so callbacks can arrive in any order the WebView chooses.
 */
package com.jalnetor.clouds.utils.http;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class DelegatingWebViewClient extends WebViewClient {

	/**
	 * Target of every override; null means there is no delegate.
	 */
	private WebViewClient delegate;

	/**
	 * May be called at any time, including with null. Each callback reads the field when it runs,
	 * so a new delegate receives callbacks from the next one onward.
	 */
	public void setDelegate(WebViewClient delegate) {
		this.delegate = delegate;
	}

	@Override
	public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
		if (delegate != null) {
			delegate.doUpdateVisitedHistory(view, url, isReload);
		}
	}

	@Override
	public void onFormResubmission(WebView view, Message dontResend, Message resend) {
		if (delegate != null) {
			delegate.onFormResubmission(view, dontResend, resend);
		}
	}

	@Override
	public void onLoadResource(WebView view, String url) {
		if (delegate != null) {
			delegate.onLoadResource(view, url);
		}
	}

	@Override
	public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
		if (delegate != null) {
			delegate.onReceivedHttpAuthRequest(view, handler, host, realm);
		}
	}

	@Override
	public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
		if (delegate != null) {
			delegate.onReceivedLoginRequest(view, realm, account, args);
		}
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		log("onPageFinished: %s", error);
		if (delegate != null) {
			delegate.onReceivedSslError(view, handler, error);
		}
	}

	@Override
	public void onScaleChanged(WebView view, float oldScale, float newScale) {
		if (delegate != null) {
			delegate.onScaleChanged(view, oldScale, newScale);
		}
	}

	@Override
	public void onTooManyRedirects(WebView view, Message dontResend, Message resend) {
		if (delegate != null) {
			delegate.onTooManyRedirects(view, dontResend, resend);
		}
	}

	@Override
	public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
		if (delegate != null) {
			delegate.onUnhandledKeyEvent(view, event);
		}
	}

	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		// Without a delegate, the base implementation decides the response. Otherwise the
		// delegate's result, null included, is returned unchanged.
		return delegate == null ? super.shouldInterceptRequest(view, url) : delegate.shouldInterceptRequest(view, url);
	}

	@Override
	public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
		return delegate == null ? super.shouldOverrideKeyEvent(view, event) : delegate
				.shouldOverrideKeyEvent(view, event);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// The URL is logged before the decision is made, so it appears even when the WebView goes
		// on to load it itself.
		log("shouldOverrideUrlLoading: %s", url);
		return delegate == null ? super.shouldOverrideUrlLoading(view, url) : delegate.shouldOverrideUrlLoading(view,
				url);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		log("onPageFinished: %s", url);
		if (delegate != null) {
			delegate.onPageFinished(view, url);
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		log("onPageStarted: %s. Favicon", url, favicon);
		if (delegate != null) {
			delegate.onPageStarted(view, url, favicon);
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		log("onReceivedError: %s. Description: %s. FailingUrl: %s", errorCode, description, failingUrl);
		if (delegate != null) {
			delegate.onReceivedError(view, errorCode, description, failingUrl);
		}
	}

	/**
	 * All diagnostic output in this class goes through HttpFactory.logDebug as a %s-style format
	 * plus arguments.
	 */
	private void log(String format, Object... args) {
		HttpFactory.logDebug(format, args);
	}

}
