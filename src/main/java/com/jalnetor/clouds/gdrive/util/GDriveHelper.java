package com.jalnetor.clouds.gdrive.util;

import com.jalnetor.clouds.gdrive.config.GDriveConfig;
import com.jalnetor.clouds.gdrive.GDriveUrls;
import com.jalnetor.clouds.model.item.Folder;
import com.jalnetor.clouds.utils.http.HttpUtils;
import com.jalnetor.internal.base.text.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Addresses and request bodies of the Drive v2 API.
 */
public class GDriveHelper {

	/**
	 * Title and parent of a new item; an empty parent path is the root.
	 */
	public static JSONObject createFileMetadata(String name, Folder parent) throws JSONException {
		JSONObject parentRef = new JSONObject();
		// An empty or null parent path means the root, sent as "root"; otherwise the parent's
		// itemId.
		parentRef.put("id", StringUtils.isNullOrEmpty(parent.path) ? "root" : parent.itemId);
		JSONObject metadata = new JSONObject();
		metadata.put("title", name);
		metadata.put("parents", new JSONArray().put(parentRef));
		return metadata;
	}

	public static String getTokenUrl() {
		// "token" is appended directly, so authBaseUrl must end in "/". The same holds for "auth"
		// below.
		return GDriveUrls.authBaseUrl + "token";
	}

	/**
	 * The consent page that gives an authorization code for the redirect address.
	 */
	public static String buildAuthUrl() {
		StringBuilder sb = new StringBuilder(GDriveUrls.authBaseUrl);
		sb.append("auth?response_type=code");
		// Each value is URL-encoded. The scope asks for full access to the user's Drive.
		sb.append("&client_id=").append(HttpUtils.urlEncode(GDriveConfig.clientId));
		sb.append("&redirect_uri=").append(HttpUtils.urlEncode(GDriveUrls.redirectUri));
		sb.append("&scope=").append(HttpUtils.urlEncode("https://www.googleapis.com/auth/drive"));
		return sb.toString();
	}
}
