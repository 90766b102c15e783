package com.jalnetor.clouds.utils.http;

import com.jalnetor.clouds.CloudProvider;
import com.jalnetor.clouds.utils.oauth.TokenRefresher;
import com.jalnetor.commons.ssl.TlsSocketFactory;

import java.io.IOException;
import java.net.URI;
import java.net.URL;

import my.apache.http.HttpResponse;
import my.apache.http.client.methods.HttpRequestBase;
import my.apache.http.conn.scheme.PlainSocketFactory;
import my.apache.http.conn.scheme.Scheme;
import my.apache.http.conn.scheme.SchemeRegistry;
import my.apache.http.impl.client.DefaultHttpClient;
import my.apache.http.impl.conn.PoolingClientConnectionManager;
import my.apache.http.params.BasicHttpParams;
import my.apache.http.params.HttpConnectionParams;
import my.apache.http.params.HttpParams;

/**
 * Sends cloud requests: signed with the account's token, or without one for sign-in requests.
 */
public class HttpExecutor {

	/**
	 * The system property that, set to "scheme://host:port", sends every cloud request there: the
	 * request's path and query are kept, its own scheme, host and port are not. Unset, each request
	 * goes to the address it names.
	 */
	public static final String			SERVER	= "clouds.server";
	private static final int			TIMEOUT	= 30000;

	private static DefaultHttpClient	plainClient;

	/**
	 * A client that may be used by several threads at once, with https on TlsSocketFactory.
	 */
	@SuppressWarnings("deprecation")
	public static DefaultHttpClient createClient(String url) {
		HttpFactory.logDebug("New client for %s", url);
		SchemeRegistry schemes = new SchemeRegistry();
		schemes.register(new Scheme("http", 80, PlainSocketFactory.getSocketFactory()));
		schemes.register(new Scheme("https", new TlsSocketFactory(), 443));
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, TIMEOUT);
		return new DefaultHttpClient(new PoolingClientConnectionManager(schemes), params);
	}

	/**
	 * Sends the request signed with the account's current token.
	 */
	public static HttpResponse execute(CloudProvider account, HttpRequestBase request, String url) throws IOException {
		return executeRequest(account, request, url, false);
	}

	/**
	 * Anonymous requests go without an Authorization header, and need no account.
	 */
	public static HttpResponse executeRequest(CloudProvider account, HttpRequestBase request, String url, boolean anonymous)
			throws IOException {
		HttpFactory.logDebug("%s %s", request.getMethod(), url);
		DefaultHttpClient client;
		if (anonymous)
			client = getPlainClient(url);
		else
			client = TokenRefresher.getInstance(account).authorize(request, account.getToken().token);
		String server = System.getProperty(SERVER);
		if (server != null)
			request.setURI(URI.create(server + new URL(request.getURI().toString()).getFile()));
		return client.execute(request);
	}

	private static synchronized DefaultHttpClient getPlainClient(String url) {
		if (plainClient == null)
			plainClient = createClient(url);
		return plainClient;
	}
}
