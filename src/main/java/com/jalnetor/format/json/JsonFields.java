package com.jalnetor.format.json;

import my.org.json.JSONArray;
import my.org.json.JSONObject;

/**
 * Reads optional fields of a JSON object: an absent or null field gives null or the default.
 */
public final class JsonFields {
	private JsonFields() {
	}

	public static String getString(JSONObject object, String name) {
		return getStringOrDefault(object, name, null);
	}

	public static String getStringOrDefault(JSONObject object, String name, String defaultValue) {
		// Absent and JSON-null fields both give the default; any other value goes through
		// optString.
		return object.isNull(name) ? defaultValue : object.optString(name);
	}

	/**
	 * The default also stands for a value that is not a number.
	 */
	public static int getInt(JSONObject object, String name, int defaultValue) {
		return object.optInt(name, defaultValue);
	}

	public static JSONArray getArray(JSONObject object, String name) {
		// Null when the field is absent or not an array.
		return object.optJSONArray(name);
	}
}
