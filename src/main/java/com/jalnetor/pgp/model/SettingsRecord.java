/*
 * Preference values reached through the SettingsHolder that ContextTracker returns: getSettings
 * asks it for its cached record, getSettingsCopy for its getSettings result, and save hands this
 * record to setSettings. Equality compares all fields by reflection.
 */
package com.jalnetor.pgp.model;

import com.jalnetor.commons.dependency.ContextTracker;
import com.jalnetor.commons.diagnostic.Track;
import com.jalnetor.commons.utils.ReflectionUtils;
import com.jalnetor.data.access.DataRow;
import com.jalnetor.pgp.SettingsHolder;

/**
 * Row of the Preferences table, with a default of 10 minutes of pass-phrase caching and version 0.
 */
public class SettingsRecord extends DataRow implements Cloneable {
	public String defaultHkpServer;
	public int passwordCaching = 10;
	public int version = 0;

	/**
	 * super.clone gives a shallow copy, enough here because the fields are a String and ints; the
	 * class implements Cloneable, so the catch only turns the checked exception into an unchecked
	 * one.
	 */
	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new RuntimeException(e);
		}
	}

	public SettingsRecord copy() {
		SettingsRecord r = (SettingsRecord) clone();
		return r;
	}

	public synchronized static SettingsRecord getSettingsCopy() {
		SettingsRecord rc = getManager().getSettings();
		return rc;
	}

	public static SettingsRecord getSettings() {
		SettingsRecord rc = getManager().getCachedSettings();
		return rc;
	}

	public void save() {
		getManager().setSettings(this);
	}

	private synchronized static SettingsHolder getManager() {
		return ContextTracker.get(SettingsHolder.class);
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof SettingsRecord)) {
			return false;
		}
		// A reflection failure is tracked and rethrown unchecked instead of being treated as
		// inequality.
		try {
			return ReflectionUtils.fieldsEqual(this, o);
		} catch (IllegalArgumentException e) {
			Track.it(e);
			throw new RuntimeException(e);
		}
	}
}
