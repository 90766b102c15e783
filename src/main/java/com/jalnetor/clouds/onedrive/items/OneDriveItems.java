package com.jalnetor.clouds.onedrive.items;

import com.jalnetor.clouds.exceptions.ServerException;
import com.jalnetor.clouds.model.item.CloudItem;
import com.jalnetor.clouds.model.item.Folder;
import com.jalnetor.clouds.onedrive.config.OneDriveConstants;
import com.jalnetor.clouds.onedrive.session.OneDriveItem;
import com.jalnetor.clouds.utils.web.JsonUtils;
import com.jalnetor.clouds.utils.web.WebUtils;
import com.jalnetor.commons.diagnostic.Track;
import com.microsoft.live.LiveOperation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Reads Live answers into cloud items.
 */
public class OneDriveItems {

	/**
	 * The answer's JSON; an answer holding an error throws ServerException with the error's code.
	 */
	public static JSONObject checkResult(LiveOperation operation) throws ServerException {
		JSONObject result = operation.getResult();
		if (result.has("error")) {
			JSONObject error = result.optJSONObject("error");
			throw new ServerException(error == null ? JsonUtils.optString(result, "error") : JsonUtils.optString(error, "code"));
		}
		return result;
	}

	/**
	 * Folders and albums become Folders; other types a OneDriveItem with its type and size.
	 */
	public static CloudItem createItem(JSONObject item, Folder parent) {
		String type = JsonUtils.optString(item, "type");
		String name = JsonUtils.optString(item, "name");
		String id = JsonUtils.optString(item, "id");
		if (id == null)
			return null;
		CloudItem result;
		if ("folder".equals(type) || "album".equals(type))
			result = new Folder(name, id);
		else {
			OneDriveItem file = new OneDriveItem(name, id);
			file.type = type;
			file.size = JsonUtils.optLong(item, "size");
			file.mimeType = WebUtils.getMimeTypeFromPath(name);
			result = file;
		}
		result.date = parseDate(JsonUtils.optString(item, "updated_time"));
		result.parent = parent;
		return result;
	}

	/**
	 * A script for the sign-in page that reports the account typed in its e-mail field to the
	 * page's "Android" object.
	 */
	public static String buildLoginScript() {
		return "javascript:(function(){var f=document.querySelector('input[type=email],input[name=login]');"
				+ "if(f&&f.value){Android.onCredentials(f.value,f.value);}})();";
	}

	/**
	 * Live dates look like 2011-04-22T19:18:23+0000.
	 */
	private static Date parseDate(String text) {
		if (text == null)
			return null;
		try {
			return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH).parse(text);
		} catch (ParseException e) {
			Track.me(OneDriveConstants.NAME, "Unknown date: %s", text);
			return null;
		}
	}
}
