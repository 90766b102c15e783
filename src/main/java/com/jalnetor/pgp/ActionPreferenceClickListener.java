/*
 * Sends a preference click to the activity's servers editor and returns true, so the click counts
 * as handled.
 */
package com.jalnetor.pgp;

import android.preference.Preference;

class ActionPreferenceClickListener implements Preference.OnPreferenceClickListener {
	final GlobalPreferencesActivity activity;

	ActionPreferenceClickListener(GlobalPreferencesActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		activity.openServersEditor();
		return true;
	}
}
