/*
 * Holds the two preference entries that GlobalPreferencesActivity looks up and wires.
 */
package com.jalnetor.pgp;

import android.preference.Preference;

class PreferenceHolder {
	public Preference passwordCachePreference;
	public Preference keyServersPreference ;
}
