/*
 * Pulls values out of HTML and URLs by plain indexOf scanning, without parsing, and also reads
 * response entities, adds multipart text parts and URL-encodes in UTF-8. Each finder looks for a
 * fixed marker, then cuts from just past it to the next delimiter, returning null when the marker
 * is absent.
 */
package com.jalnetor.clouds.utils.http;

import com.jalnetor.clouds.utils.oauth.ApiLogger;
import com.jalnetor.commons.diagnostic.Track;
import com.jalnetor.internal.base.text.StringUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;

import my.apache.http.Consts;
import my.apache.http.HttpEntity;
import my.apache.http.HttpResponse;
import my.apache.http.entity.mime.MultipartEntity;
import my.apache.http.entity.mime.content.StringBody;
import my.apache.http.util.EntityUtils;

public class HttpUtils {

	/**
	 * Does not support xml-like tags. E.g. "id" attribute must not be inside
	 * another tag. Ex: /prefix id="x"?..., /prefix xid="y" id="z"?...
	 */
	public static String findAttributeValueInRange(String html, String attribute, int startIndex, int endIndex) {
		if (StringUtils.isNullOrEmpty(html) || StringUtils.isNullOrEmpty(attribute))
			return null;
		// A negative start or an empty or inverted range gives null before any search.
		if (startIndex >= endIndex || startIndex < 0)
			return null;
		String contentUrlPrefix = attribute + "=\"";
		int prefixIndex = html.indexOf(contentUrlPrefix, startIndex);
		if (prefixIndex == -1)
			return null;
		// Example: for html a id="x" b and attribute id, the prefix is at 2, startAt is 6, the
		// closing quote is at 7 and x is returned. Only the closing quote must lie within
		// endIndex, and a quote at exactly endIndex is accepted.
		int startAt = prefixIndex + contentUrlPrefix.length();
		int valueEnd = html.indexOf("\"", startAt);
		if (valueEnd == -1 || valueEnd > endIndex)
			return null;
		return html.substring(startAt, valueEnd);
	}

	public static String findAttributeValue(String html, String attribute) {
		return findAttributeValueInRange(html, attribute, 0, html.length() - 1);
	}

	public static String findInputValue(String html, String nameAttribute) {
		// Matches only the exact form "name" value=" with a single space, and takes its first
		// occurrence.
		String marker = String.format("\"%s\" value=\"", nameAttribute);
		int mark = html.indexOf(marker);
		if (mark == -1) {
			return null;
		}
		int start = mark + marker.length();
		int end = html.indexOf("\"", start);
		return html.substring(start, end);
	}

	public static String findQueryParam(String url, String param) {
		String startsWith = param + "=";
		int paramPos = url.indexOf(startsWith);
		if (paramPos == -1) {
			return null;
		}
		// Example: url a?x=1&y=2 with param y gives 2; the value runs to the next ampersand or the
		// end of url and is returned undecoded.
		int startValueAt = paramPos + startsWith.length();
		int endValueAt = url.indexOf("&", startValueAt);
		if (endValueAt == -1) {
			endValueAt = url.length();
		}
		String value = url.substring(startValueAt, endValueAt);
		return value;
	}

	public static String findTagContent(String html, String idStartWith) {
		// Example: for idStartWith box, html <div id="box">Hi</div> gives Hi, the text between the
		// marker "box"> and the next "</".
		String startsWith = String.format("\"%s\">", idStartWith);
		int startTagPos = html.indexOf(startsWith);
		if (startTagPos == -1)
			return null;
		int startContentAt = startTagPos + startsWith.length();
		int endValueAt = html.indexOf("</", startContentAt);
		if (endValueAt == -1) {
			return null;
		}
		String content = html.substring(startContentAt, endValueAt);
		return content;
	}

	public static String readBody(HttpResponse response) throws IOException {
		String responseBody = null;
		HttpEntity entity = response.getEntity();
		if (entity != null) {
			// The body is decoded as UTF-8 and the entity consumed afterwards; it is sent to
			// ApiLogger only while the Dev channel is on. With no entity the result is null.
			responseBody = EntityUtils.toString(entity, Consts.UTF_8);
			EntityUtils.consumeQuietly(entity);
			if (Track.isEnabled("Dev"))
				ApiLogger.getInstance().log(responseBody);
		}
		return responseBody;
	}

	public static void consumeResponse(HttpResponse response) {
		HttpEntity entity = response.getEntity();
		if (entity != null) {
			try {
				// Draining errors are logged through Track rather than thrown, so callers can use
				// this in cleanup.
				EntityUtils.consume(entity);
			} catch (IOException e) {
				Track.it(e);
			}
		}
	}

	public static void addTextPart(MultipartEntity e, String name, String value) throws UnsupportedEncodingException {
		addTextPartWithCharset(e, name, value, null);
	}

	public static void addUtf8TextPart(MultipartEntity e, String name, String value) throws UnsupportedEncodingException {
		addTextPartWithCharset(e, name, value, Consts.UTF_8);
	}

	public static void addTextPartWithCharset(MultipartEntity e, String name, String value, Charset charset) throws UnsupportedEncodingException {
		// A null charset uses StringBody's one-argument constructor and so the library's default
		// charset; addTextPart always takes this branch.
		if (charset == null)
			e.addPart(name, new StringBody(value));
		else
			e.addPart(name, new StringBody(value, charset));
	}

	public static String urlDecode(String str) {
		try {
			// Null passes through as null. Example: a%20b+c decodes to a b c.
			return str == null ? null : URLDecoder.decode(str, Consts.UTF_8.name());
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	public static String urlEncode(String str) {
		try {
			// Example: a b&c encodes to a+b%26c, since URLEncoder writes spaces as plus signs.
			return str == null ? null : URLEncoder.encode(str, Consts.UTF_8.name());
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

}
