/*
 * Saves a password caching choice by looking up the dialog's selected index in items and storing
 * that value in a copy of the settings.
 */
package com.jalnetor.pgp;

import android.content.DialogInterface;

import com.jalnetor.pgp.model.SettingsRecord;

import java.util.List;

class ListSelectionClickListener implements DialogInterface.OnClickListener {
	final GlobalPreferencesActivity activity;
	private final List items;

	ListSelectionClickListener(GlobalPreferencesActivity activity, List items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The index comes from the activity's dialog, not from which, so items must list values in
		// the same order as the dialog's entries.
		int index = activity.passwordCacheDialog.getSelectedId();
		SettingsRecord settings = SettingsRecord.getSettingsCopy();
		settings.passwordCaching = (Integer) items.get(index);
		settings.save();
	}
}
