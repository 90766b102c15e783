/*
 * Android web helpers: cursor-based substring extraction, clearing cookies and WebView data,
 * deleting the app cache directory's contents, and MIME type lookup from a file extension.
 */
package com.jalnetor.clouds.utils.web;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;

import com.jalnetor.commons.diagnostic.Track;
import com.elmelia.holders.IntHolder;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import my.apache.http.Consts;

public class WebUtils {

	public static String urlDecode(String str) {
		try {
			return str == null ? null : URLDecoder.decode(str, Consts.UTF_8.name());
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	public static String substringBetween(String str, String startTag, String endTag, IntHolder<Integer> indexAt) {
		if (str == null) {
			return null;
		}
		// indexAt acts as a search cursor. Example: for <b>1</b><b>2</b> with tags <b> and </b>,
		// the first call returns 1 and sets indexAt to 4, where </b> starts; the next call finds
		// <b> at 8, returns 2 and sets indexAt to 12. When nothing is found the cursor is
		// unchanged.
		int startAt = str.indexOf(startTag, indexAt == null ? 0 : indexAt.value);
		if (startAt == -1) {
			return null;
		}
		int valueStart = startAt + startTag.length();
		int valueEnd = str.indexOf(endTag, valueStart);
		if (valueEnd == -1) {
			return null;
		}
		if (indexAt != null) {
			indexAt.value = valueEnd;
		}
		return str.substring(valueStart, valueEnd);
	}

	public final static void clearCookies(Context context) {
		// The sync manager is created before the cookie manager is used, and sync afterwards
		// writes the removal to storage.
		CookieSyncManager syncManager = CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
		syncManager.sync();
	}

	public final static void clearWebViewCache(Context context, WebView webView) {
		Track.me("Dev", "WebUtils::clearCache");
		webView.clearHistory();
		webView.clearFormData();
		webView.clearCache(true);
		webView.clearSslPreferences();
		webView.loadUrl("about:blank");
		// Beyond the WebView's own stores, everything under the app cache directory is deleted;
		// the directory itself stays.
		int totalDeleted = deleteFilesRecursively(context.getCacheDir());
		Track.me("Dev", "Total deleted files: %d", totalDeleted);
	}

	private final static int deleteFilesRecursively(File directory) {
		if (directory == null || !directory.isDirectory()) {
			return 0;
		}
		int totalDeleted = 0;
		try {
			File[] fileList = directory.listFiles();
			if (fileList == null) {
				return totalDeleted;
			}
			// Children go before their directory, because File.delete fails on a non-empty one.
			// Deleted subdirectories count too: a folder holding two files adds 3. An exception
			// stops the walk, is logged, and the count so far is returned.
			for (File file : fileList) {
				if (file.isDirectory()) {
					totalDeleted += deleteFilesRecursively(file);
				}
				if (file.delete()) {
					totalDeleted++;
				}
			}
		} catch (Exception e) {
			Track.it("Failed to clean the cache, error %s", e.getMessage());
		}
		return totalDeleted;
	}

	public final static String getFileExtension(String s) {
		// Takes the text after the last dot: a.tar.gz gives gz, a name ending in a dot gives an
		// empty string, and no dot gives null.
		int dot = s.lastIndexOf(".");
		if (dot == -1) {
			return null;
		}
		String extension = s.substring(dot + 1);
		return extension;
	}

	public final static String getMimeTypeFromPath(String s) {
		String extension = getFileExtension(s);
		return getMimeType(extension);
	}

	public final static String getMimeType(String extension) {
		if (extension == null) {
			return null;
		}
		MimeTypeMap mime = MimeTypeMap.getSingleton();
		// Tries the extension as given, then lower case, then upper case, and last
		// MimeTypeResolver; a null extension returns null before any lookup.
		String r_type = mime.getMimeTypeFromExtension(extension);
		if (r_type == null) {
			String lowerCaseExtension = extension.toLowerCase();
			r_type = mime.getMimeTypeFromExtension(lowerCaseExtension);
			if (r_type == null) {
				String upperCaseExtension = extension.toUpperCase();
				r_type = mime.getMimeTypeFromExtension(upperCaseExtension);
				if (r_type == null) {
					MimeTypeResolver resolver = MimeTypeResolver.getInstance();
					r_type = resolver.getMimeType(extension);
				}
			}
		}
		return r_type;
	}

}
