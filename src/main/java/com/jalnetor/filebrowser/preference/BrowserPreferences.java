package com.jalnetor.filebrowser.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalnetor.commons.dependency.ContextTracker;

/**
 * The browser's settings, kept in its own shared preferences.
 */
public class BrowserPreferences {

	/**
	 * Name of the preferences file; changing it leaves the stored settings behind under the old
	 * name.
	 */
	private static final String NAME = "fbrowse_preferences";
	private static final String NAME_TEXT_SIZE = "name_text_size";
	private static final String INFO_TEXT_SIZE = "info_text_size";
	private static final String SORT = "sort";
	private static final String THUMBNAILS = "thumbnails";
	private static final String LAST_PATH = "last_path";

	private static BrowserPreferences instance;

	private final SharedPreferences prefs;
	private final Context context;

	private BrowserPreferences(Context context) {
		this.context = context;
		prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Synchronized, so two threads never build two instances; the Context tracked at the first
	 * call is kept for the process.
	 */
	public static synchronized BrowserPreferences getInstance() {
		if (instance == null)
			instance = new BrowserPreferences(ContextTracker.get(Context.class));
		return instance;
	}

	/**
	 * Size of the item names, in sp.
	 */
	public float getNameTextSize() {
		// 16 sp when never set.
		return prefs.getFloat(NAME_TEXT_SIZE, 16);
	}

	/**
	 * Size of the size, date and time texts, in sp.
	 */
	public float getInfoTextSize() {
		// 12 sp when never set.
		return prefs.getFloat(INFO_TEXT_SIZE, 12);
	}

	/**
	 * The name size in pixels, for measuring names.
	 */
	public float getTextSize() {
		// Follows the user's font scale: 16 sp at a scaledDensity of 2.0 gives 32 px.
		return getNameTextSize() * context.getResources().getDisplayMetrics().scaledDensity;
	}

	public boolean isSortEnabled() {
		// Sorting is on until turned off.
		return prefs.getBoolean(SORT, true);
	}

	public boolean isShowThumbnails() {
		return prefs.getBoolean(THUMBNAILS, true);
	}

	/**
	 * The local folder shown last, or null.
	 */
	public String getLastPath() {
		// Null when never stored.
		return prefs.getString(LAST_PATH, null);
	}

	public void setLastPath(String path) {
		// commit() writes before returning, so this blocks the calling thread; a null path removes
		// the key.
		prefs.edit().putString(LAST_PATH, path).commit();
	}
}
