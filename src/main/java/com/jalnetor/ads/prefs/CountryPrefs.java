package com.jalnetor.ads.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalnetor.commons.dependency.ContextTracker;

import java.util.Date;

/**
 * The country code and the device's location, with the dates of their lookups, kept in the
 * program's preferences under the names of PrefKeys. Values set are seen at once by the getters
 * and written by save().
 */
public class CountryPrefs {
	/**
	 * Created on the first getInstance, under the class lock.
	 */
	private static CountryPrefs instance;

	private String countryCode;
	private Date queryDate;
	private Date successfulQueryDate;
	private String zipCode;
	private Date zipDate;
	private Date zipQueryDate;
	private float latitude;
	private float longitude;
	private Date locationTime;
	private String locationProvider;

	/**
	 * The one instance, read from the preferences on first use.
	 */
	public static synchronized CountryPrefs getInstance() {
		// Loading happens inside the lock, so no caller ever sees an unloaded instance.
		if (instance == null) {
			instance = new CountryPrefs();
			instance.load();
		}
		return instance;
	}

	private static SharedPreferences getPrefs() {
		// ContextTracker must hold a Context before first use.
		return ContextTracker.get(Context.class).getSharedPreferences("com.jalnetor.ads", Context.MODE_PRIVATE);
	}

	/**
	 * Missing values read as null, or 0 for the coordinates, so unset 0 and a real 0 look alike.
	 */
	private synchronized void load() {
		SharedPreferences prefs = getPrefs();
		countryCode = prefs.getString(PrefKeys.countryCodeKey, null);
		queryDate = getDate(prefs, PrefKeys.countryQueryDateKey);
		successfulQueryDate = getDate(prefs, PrefKeys.countryQuerySuccessDateKey);
		zipCode = prefs.getString(PrefKeys.zipCodeKey, null);
		zipDate = getDate(prefs, PrefKeys.zipDateKey);
		zipQueryDate = getDate(prefs, PrefKeys.zipQueryDateKey);
		latitude = prefs.getFloat(PrefKeys.latitudeKey, 0);
		longitude = prefs.getFloat(PrefKeys.longitudeKey, 0);
		locationTime = getDate(prefs, PrefKeys.locationTimeKey);
		locationProvider = prefs.getString(PrefKeys.locationProviderKey, null);
	}

	/**
	 * Every field is written, so a null or 0 set here replaces what was stored.
	 */
	public synchronized void save() {
		SharedPreferences.Editor editor = getPrefs().edit();
		editor.putString(PrefKeys.countryCodeKey, countryCode);
		putDate(editor, PrefKeys.countryQueryDateKey, queryDate);
		putDate(editor, PrefKeys.countryQuerySuccessDateKey, successfulQueryDate);
		editor.putString(PrefKeys.zipCodeKey, zipCode);
		putDate(editor, PrefKeys.zipDateKey, zipDate);
		putDate(editor, PrefKeys.zipQueryDateKey, zipQueryDate);
		editor.putFloat(PrefKeys.latitudeKey, latitude);
		editor.putFloat(PrefKeys.longitudeKey, longitude);
		putDate(editor, PrefKeys.locationTimeKey, locationTime);
		editor.putString(PrefKeys.locationProviderKey, locationProvider);
		// commit blocks until the file is written.
		editor.commit();
	}

	/**
	 * Dates are kept as milliseconds; a missing one reads as null.
	 */
	private static Date getDate(SharedPreferences prefs, String key) {
		// contains is checked because getLong has no value that marks absence; 0 is a real date,
		// the start of 1970.
		return prefs.contains(key) ? new Date(prefs.getLong(key, 0)) : null;
	}

	private static void putDate(SharedPreferences.Editor editor, String key, Date date) {
		// Removing the key makes a null date read back as null.
		if (date == null) {
			editor.remove(key);
		} else {
			editor.putLong(key, date.getTime());
		}
	}

	public synchronized String getCountryCode() {
		return countryCode;
	}

	public synchronized void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public synchronized Date getQueryDate() {
		return queryDate;
	}

	public synchronized void setQueryDate(Date queryDate) {
		this.queryDate = queryDate;
	}

	public synchronized Date getSuccessfulQueryDate() {
		return successfulQueryDate;
	}

	public synchronized void setSuccessfulQueryDate(Date successfulQueryDate) {
		this.successfulQueryDate = successfulQueryDate;
	}

	public synchronized void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	public synchronized Date getZipDate() {
		return zipDate;
	}

	public synchronized void setZipDate(Date zipDate) {
		this.zipDate = zipDate;
	}

	public synchronized void setZipQueryDate(Date zipQueryDate) {
		this.zipQueryDate = zipQueryDate;
	}

	public synchronized void setLatitude(float latitude) {
		this.latitude = latitude;
	}

	public synchronized void setLongitude(float longitude) {
		this.longitude = longitude;
	}

	public synchronized Date getLocationTime() {
		return locationTime;
	}

	/**
	 * The time of the fix, in milliseconds since 1970.
	 */
	public synchronized void setLocationTime(long locationTime) {
		// Takes milliseconds, so 86400000 is one day after the start of 1970; this setter never
		// clears the time to null.
		this.locationTime = new Date(locationTime);
	}

	public synchronized void setLocationProvider(String locationProvider) {
		this.locationProvider = locationProvider;
	}
}
