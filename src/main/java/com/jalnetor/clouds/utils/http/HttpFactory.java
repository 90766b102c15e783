/*
 * Builds Apache HTTP requests, hosts and multipart entities, choosing logging subclasses or plain
 * library classes by one switch. isLoggingEnabled is true only when the static loggingEnabled flag
 * is set and the Track channel named by trackTag is enabled. Every factory and log method checks
 * it at call time, so objects made before the switch changes keep their kind. createRequest maps a
 * method name to one of the per-method factories.
 */
package com.jalnetor.clouds.utils.http;

import com.jalnetor.commons.diagnostic.Track;
import com.jalnetor.commons.utils.CollectionUtils;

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

public class HttpFactory {

	/**
	 * False by default, so nothing is logged and only plain classes are built until a caller sets
	 * it.
	 */
	public static boolean loggingEnabled = false;
	/**
	 * Channel name used both for the enabled check and for every line logged here.
	 */
	public static String trackTag = "Async";
	public static int defaultPort = -1;
	public static int fallbackPort = -1;
	public static String proxyHost = null;

	public static boolean isLoggingEnabled() {
		return loggingEnabled && Track.isEnabled(trackTag);
	}

	public static void logDebug(String msg, Object... args) {
		if (isLoggingEnabled())
			Track.me(trackTag, msg, args);
	}

	public static void logHeaderPair(String key, String value) {
		if (isLoggingEnabled())
			logDebug("HEADER %s: %s", key, value);
	}

	public static void logHeader(Header h) {
		logHeaderPair(h.getName(), h.getValue());
	}

	public static MultipartEntity createMultipartEntity() {
		return isLoggingEnabled() ? new LoggingMultipartEntity() : new MultipartEntity();
	}

	public static MultipartEntity createMultipartEntityWithMode(HttpMultipartMode mode) {
		return isLoggingEnabled() ? new LoggingMultipartEntity(mode) : new MultipartEntity(mode);
	}

	public static MultipartEntity createMultipartEntityWithCharset(HttpMultipartMode mode, final String boundary, final Charset charset) {
		return isLoggingEnabled() ? new LoggingMultipartEntity(mode, boundary, charset) : new MultipartEntity(mode, boundary, charset);
	}

	/**
	 * Compares method with each HttpMethods constant in turn: "POST" goes to createPost, while any
	 * other value, such as "PATCH", ends in a RuntimeException whose message is the method name.
	 */
	public static HttpRequestBase createRequest(String url, String method) {
		HttpRequestBase httpRequest;
		if (CollectionUtils.areEqual(method, HttpMethods.methodGet)) {
			httpRequest = createGet(url);
		} else if (CollectionUtils.areEqual(method, HttpMethods.methodPost)) {
			httpRequest = createPost(url);
		} else if (CollectionUtils.areEqual(method, HttpMethods.methodDelete)) {
			httpRequest = createDelete(url);
		} else if (CollectionUtils.areEqual(method, HttpMethods.methodHead)) {
			httpRequest = createHead(url);
		} else if (CollectionUtils.areEqual(method, HttpMethods.methodPut))
			httpRequest = createPut(url);
		else
			throw new RuntimeException(method);
		return httpRequest;
	}

	public static HttpGet createGet(String url) {
		return isLoggingEnabled() ? new LoggingHttpGet(url) : new HttpGet(url);
	}

	/**
	 * PUT, HEAD and DELETE have no logging subclass here; with logging on they log one line and
	 * still return the plain library request.
	 */
	public static HttpPut createPut(String url) {
		if (isLoggingEnabled())
			Track.me(trackTag, "HTTP PUT %s", url);
		return new HttpPut(url);
	}

	public static HttpHost createHost(String hostname) {
		return createHostWithPort(hostname, -1);
	}

	/**
	 * A port of -1 means none was given, so the host is built from the name alone and the
	 * library's default port applies; any other value is passed through.
	 */
	public static HttpHost createHostWithPort(String hostname, int port) {
		if (isLoggingEnabled())
			Track.me(trackTag, "HTTP HOST %s (Port: %d)", hostname, port);
		return port == -1 ? new HttpHost(hostname) : new HttpHost(hostname, port);
	}

	public static HttpHead createHead(String url) {
		if (isLoggingEnabled())
			Track.me(trackTag, "HTTP HEAD %s", url);
		return new HttpHead(url);
	}

	public static HttpPost createPost(String url) {
		return isLoggingEnabled() ? new LoggingHttpPost(url) : new HttpPost(url);
	}

	public static HttpDelete createDelete(String url) {
		if (isLoggingEnabled())
			Track.me(trackTag, "HTTP DELETE %s", url);
		return new HttpDelete(url);
	}

}
