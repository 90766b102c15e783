/*
 * Inflates a layout holding a WebView for a PgpActivity and loads HTML strings into it.
 */
package com.jalnetor.pgp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.crypto.plugin.R;

public class HtmlViewDialog extends PgpActivityListener {

	private WebView webView;

	public HtmlViewDialog() {}

	public HtmlViewDialog( PgpActivity activity ) {
		super( activity );
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		View v = inflater.inflate( R.layout.webview_layout, null );
		webView = CollectionUtils.findView( v, R.id.webview );

		unsubscribe();
		return v;
	}

	public void loadHtml( String html ) {
		// With a null base URL, relative links resolve against about:blank. webView is set only in
		// onCreateView, so an earlier call throws NullPointerException.
		webView.loadDataWithBaseURL( null, html, "text/html", "utf-8", null );
	}

}
