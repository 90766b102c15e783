/*
 * String names for stored preference values: zip code and its dates, coordinates, location source
 * and time, country code and query dates, gender, birth year, a JSON value with its date, and an
 * activation time.
 */
package com.jalnetor.ads.prefs;

class PrefKeys {
	public static final String zipCodeKey = "ZipCode";
	public static final String zipDateKey = "ZipDate";
	public static final String zipQueryDateKey = "ZipQueryDate";
	public static final String latitudeKey = "Latitude";
	public static final String longitudeKey = "Longitude";
	public static final String isFemaleKey = "IsFemale";
	public static final String yearOfBirthKey = "YearOfBirth";
	public static final String locationProviderKey = "LocationProvider";
	public static final String locationTimeKey = "LocationTime";
	public static final String countryCodeKey = "CountryCode";
	public static final String countryQueryDateKey = "CountryQueryDate";
	public static final String countryQuerySuccessDateKey = "CountryQuerySuccessDate";
	public static final String json1Key = "Json1";
	public static final String json1DateKey = "Json1Date";
	public static final String facebookActivationTimeKey = "FacebookActivationTime";

	/**
	 * The private constructor stops instances from being created, because the class only holds
	 * constants.
	 */
	private PrefKeys() {
	}

}
