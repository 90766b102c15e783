/*
 * Shows release notes as HTML on a light-themed screen. start() passes a resource id as the
 * "ResId" extra, and onCreate reads it back, marks the current version as seen, reads that
 * resource's text and renders it in the web view. Any exception during setup is shown through
 * ErrorActivity instead of propagating.
 */
package com.jalnetor.about;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.jalnetor.LayoutIds;
import com.jalnetor.LayoutIds2;
import com.jalnetor.activity.MyActivity;
import com.jalnetor.commons.utils.ResourceUtils;
import com.jalnetor.crypto.plugin.WebViewHolder;
import com.jalnetor.errors.activity.ErrorActivity;
import com.jalnetor.errors.ActivityErrorHandler;

public class ReleaseNotesActivity extends MyActivity {
	private ResIdHolder resIdHolder = new ResIdHolder();
	private WebViewHolder webViewHolder = new WebViewHolder();
	private HtmlHolder htmlHolder = new HtmlHolder();

	public static void start(Context context, int html) {
		Intent intent = new Intent(context, ReleaseNotesActivity.class);
		intent.putExtra("ResId", html);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before the try block, so it executes even when a later setup step throws.
		ActivityErrorHandler.install(this);
		try {
			// The theme is set before super.onCreate and setContentView, which Android needs for
			// it to apply to the inflated layout.
			setTheme(android.R.style.Theme_Light);
			super.onCreate(savedInstanceState);
			this.setContentView(LayoutIds2.release_notes);
			getToast();
			ReleaseNotesPrefs.saveVersion();
			webViewHolder.webView = (WebView) findViewById(LayoutIds.web_view);
			htmlHolder.html = ResourceUtils.readText(this, resIdHolder.resId);
			webViewHolder.webView.loadDataWithBaseURL(null, htmlHolder.html, "text/html", "utf-8", null);
		} catch(Exception e) {
			ErrorActivity.show(this, e);
		}
	}

	private void getToast() {
		Intent intent = getIntent();
		resIdHolder.resId =
		intent.getIntExtra("ResId", -1);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
