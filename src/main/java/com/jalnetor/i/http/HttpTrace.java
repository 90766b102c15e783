/*
 * Builds HTTP requests, hosts and multipart entities, and swaps in logging versions while tracing
 * is on. Each factory method checks isEnabled, which needs both the enabled flag and Track's
 * switch for logTag. GET, POST and multipart entities then come back as Logging subclasses that
 * log the URL and every header or part. PUT, HEAD, DELETE and hosts log one line and return the
 * plain library type. The flag is read on each call, so toggling enabled only affects objects
 * created afterwards.
 */
package com.jalnetor.i.http;

import com.jalnetor.commons.diagnostic.Track;

import java.nio.charset.Charset;

import my.apache.http.Header;
import my.apache.http.HttpHost;
import my.apache.http.client.methods.HttpDelete;
import my.apache.http.client.methods.HttpGet;
import my.apache.http.client.methods.HttpHead;
import my.apache.http.client.methods.HttpPost;
import my.apache.http.client.methods.HttpPut;
import my.apache.http.client.methods.HttpRequestBase;
import my.apache.http.entity.mime.HttpMultipartMode;
import my.apache.http.entity.mime.MultipartEntity;

/**
 * <p>
 * Creates HTTP requests and multipart entities; logging versions are used while tracing is enabled.</p>
 */
public class HttpTrace {

	/**
	 * False by default; for any logging or Logging subclass to be used, this must be set true and
	 * Track must also have the logTag channel enabled.
	 */
	public static boolean enabled;
	public static String logTag = "Async";

	public static int connectTimeout;
	public static int socketTimeout;

	public static String proxyHost;

	static {

		enabled = false;

		// Both timeouts start at -1 here.
		connectTimeout = -1;
		socketTimeout = -1;
	}

	/**
	 * Both conditions must hold, so Track's own switch for logTag can silence output even when
	 * enabled is true.
	 */
	public static boolean isEnabled() {
		return enabled && Track.isEnabled(logTag);
	}

	public static void log(String format, Object... args) {
		if (isEnabled())
			Track.me(logTag, format, args);
	}

	public static void logHeader(String name, String value) {
		if (isEnabled())
			log("HEADER %s: %s", name, value);
	}

	public static void logHeader(Header header) {
		logHeader(header.getName(), header.getValue());
	}

	public static MultipartEntity newMultipartEntity() {
		if (isEnabled())
			return new LoggingMultipartEntity();
		else
			return new MultipartEntity();
	}

	public static MultipartEntity newMultipartEntity(HttpMultipartMode mode) {
		if (isEnabled())
			return new LoggingMultipartEntity(mode);
		else
			return new MultipartEntity(mode);
	}

	public static MultipartEntity newMultipartEntity(HttpMultipartMode mode, String boundary, Charset charset) {
		if (isEnabled())
			return new LoggingMultipartEntity(mode, boundary, charset);
		else
			return new MultipartEntity(mode, boundary, charset);
	}

	/**
	 * Matching is exact and case-sensitive through equalsNullSafe, so "get" or null falls through
	 * to the RuntimeException. Its message is the method text, or null when the method is null.
	 */
	public static HttpRequestBase createRequest(String url, String method) {
		if (HttpUtils.equalsNullSafe(method, HttpMethods.GET_METHOD))
			return newGet(url);
		if (HttpUtils.equalsNullSafe(method, HttpMethods.POST_METHOD))
			return newPost(url);
		if (HttpUtils.equalsNullSafe(method, HttpMethods.DELETE_METHOD))
			return newDelete(url);
		if (HttpUtils.equalsNullSafe(method, HttpMethods.HEAD_METHOD))
			return newHead(url);
		if (HttpUtils.equalsNullSafe(method, HttpMethods.PUT_METHOD))
			return newPut(url);
		throw new RuntimeException(method);
	}

	public static HttpGet newGet(String url) {
		if (isEnabled())
			return new LoggingHttpGet(url);
		else
			return new HttpGet(url);
	}

	/**
	 * PUT has no logging subclass, so only the URL is logged here and headers added later are not.
	 */
	public static HttpPut newPut(String url) {
		if (isEnabled())
			Track.me(logTag, "HTTP PUT %s", url);
		return new HttpPut(url);
	}

	public static HttpHost newHost(String host) {
		return newHost(host, -1);
	}

	/**
	 * A port of -1 picks the host-only HttpHost constructor, so newHost(host) and newHost(host,
	 * -1) give the same result, while newHost("x", 8080) uses the port form.
	 */
	public static HttpHost newHost(String host, int port) {
		if (isEnabled())
			Track.me(logTag, "HTTP HOST %s (Port: %d)", host, port);

		return port == -1 ? new HttpHost(host) : new HttpHost(host, port);
	}

	public static HttpHead newHead(String url) {
		if (isEnabled())
			Track.me(logTag, "HTTP HEAD %s", url);
		return new HttpHead(url);
	}

	public static HttpPost newPost(String url) {
		if (isEnabled())
			return new LoggingHttpPost(url);
		else
			return new HttpPost(url);
	}

	public static HttpDelete newDelete(String url) {
		if (isEnabled())
			Track.me(logTag, "HTTP DELETE %s", url);
		return new HttpDelete(url);
	}
}
