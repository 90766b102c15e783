/*
 * Sends a preference click to the activity's password cache dialog and returns true, so the click
 * counts as handled.
 */
package com.jalnetor.pgp;

import android.preference.Preference;

class DialogPreferenceClickListener implements Preference.OnPreferenceClickListener {
	final GlobalPreferencesActivity activity;

	DialogPreferenceClickListener(GlobalPreferencesActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		activity.showPasswordCacheDialog();
		return true;
	}
}
