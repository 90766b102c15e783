package com.jalnetor.commons.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalnetor.commons.dependency.ContextTracker;
import com.jalnetor.commons.utils.StringListCodec;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Settings kept in the SharedPreferences file named by getPrefsName(). Values set are seen at once
 * by the getters of this object, and written to the file by save().
 */
public abstract class SettingsBase {
	/**
	 * Pending values by key, either a Boolean or an encoded list string. The map is also the lock
	 * for every access.
	 */
	private final Map<String, Object> changes = new HashMap<String, Object>();

	protected abstract String getPrefsName();

	private SharedPreferences getPrefs() {
		return ContextTracker.get(Context.class).getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		synchronized (changes) {
			// A pending value wins over the file, even before save().
			if (changes.containsKey(key)) {
				return (Boolean) changes.get(key);
			}
		}
		return getPrefs().getBoolean(key, defaultValue);
	}

	public void setBoolean(String key, boolean value) {
		synchronized (changes) {
			changes.put(key, value);
		}
	}

	/**
	 * The stored list, or an empty one.
	 */
	public List<String> getStringList(String key) {
		String text;
		synchronized (changes) {
			// The map is checked inside the lock so a save() running meanwhile cannot clear it
			// between the check and the get.
			text = changes.containsKey(key) ? (String) changes.get(key) : getPrefs().getString(key, null);
		}
		return StringListCodec.decode(text);
	}

	public void setStringList(String key, List<String> value) {
		synchronized (changes) {
			changes.put(key, StringListCodec.encode(value));
		}
	}

	public void save() {
		synchronized (changes) {
			// Every pending key is written in one edit, so the file sees all of them at once.
			SharedPreferences.Editor editor = getPrefs().edit();
			for (Map.Entry<String, Object> change : changes.entrySet()) {
				Object value = change.getValue();
				if (value instanceof Boolean) {
					editor.putBoolean(change.getKey(), (Boolean) value);
				} else {
					// Anything that is not a Boolean is an encoded list string.
					editor.putString(change.getKey(), (String) value);
				}
			}
			// commit writes on this thread before returning. Pending values are dropped only after
			// that.
			editor.commit();
			changes.clear();
		}
	}
}
