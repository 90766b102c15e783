package com.jalnetor.clouds.utils.web;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads JSON answers. The get methods throw an unchecked exception for a missing or mistyped value;
 * the opt methods give a default instead.
 */
public class JsonUtils {

	public static JSONObject parse(String text) {
		try {
			return new JSONObject(text);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		} catch (NullPointerException e) {
			throw new IllegalArgumentException("No JSON text", e);
		}
	}

	public static String getString(JSONObject object, String name) {
		try {
			return object.getString(name);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public static int getInt(JSONObject object, String name) {
		try {
			return object.getInt(name);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/**
	 * Null when the value is absent or JSON null.
	 */
	public static String optString(JSONObject object, String name) {
		return object.isNull(name) ? null : object.optString(name);
	}

	/**
	 * 0 when the value is absent or not a number.
	 */
	public static long optLong(JSONObject object, String name) {
		return object.optLong(name);
	}

	public static JSONArray getArray(JSONObject object, String name) {
		try {
			return object.getJSONArray(name);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public static JSONObject getObject(JSONObject object, String name) {
		try {
			return object.getJSONObject(name);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public static JSONObject getObject(JSONArray array, int index) {
		try {
			return array.getJSONObject(index);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
