/*
 * Keeps the device's location and postal code current in CountryPrefs. refresh starts up to two
 * background tasks: a one-time save of the last known location, and, when the stored data is
 * stale, a lookup that queries a postal-code web service and parses its XML reply with
 * PostalCodeParser. Both tasks read location through findLastKnownLocation and write through
 * copyLocation and prefs.save, so their writes to the same preferences can overlap.
 */
package com.jalnetor.ads.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.jalnetor.ads.prefs.CountryPrefs;
import com.jalnetor.commons.diagnostic.Track;
import com.jalnetor.commons.thread.ThreadUtils;
import com.jalnetor.commons.utils.Clock;
import com.google.inject.Inject;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Date;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ZipCodeLocator {

	private LocationManager locationManager;
	boolean refreshed;

	@Inject
	public ZipCodeLocator(Context context) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	/**
	 * Both tasks can be started by a single call and then run at the same time.
	 */
	public void refresh() {
		if (!refreshed) {
			ThreadUtils.start(getClass(), new LocationRefreshTask(this));
		}
		if (isLocationStale()) {
			ThreadUtils.start(getClass(), new ZipCodeLookupTask(this));
		}
	}

	/**
	 * A null location leaves the stored preferences untouched.
	 */
	protected void saveLocation(Location location) {
		if (location != null) {
			CountryPrefs prefs = CountryPrefs.getInstance();
			copyLocation(prefs, location);
			prefs.save();
		}
	}

	protected void lookupPostalCode() {
		String postalCode = null;
		Location location = null;
		try {

			location = findLastKnownLocation();
			if (location != null) {
				Track.it(String.format("location, latitude = %s, longitude = %s", location.getLatitude(),
						location.getLongitude()), "Zip");
				postalCode = queryPostalCode(location.getLatitude(), location.getLongitude());
				Track.it("postalCode " + postalCode, "Zip");
			} else {
				Track.it("The location is null", "Zip");
			}

		} catch (Exception ex) {
			Track.it(ex);
		} finally {
			// Runs even when the query fails, so the query date is always recorded. The zip code
			// and zip date change only when a code was found.
			CountryPrefs prefs = CountryPrefs.getInstance();
			Date date = Clock.now();
			if (location != null) {
				copyLocation(prefs, location);
			}
			if (postalCode != null) {
				prefs.setZipCode(postalCode);
				prefs.setZipDate(date);
			}
			prefs.setZipQueryDate(date);
			prefs.save();
		}
	}

	/**
	 * GPS is tried first, then every provider in the order listed. Null is returned when no
	 * provider has a fix.
	 */
	final Location findLastKnownLocation() {
		Location r = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (r != null) {
			return r;
		}
		for (String provider : locationManager.getAllProviders()) {
			r = locationManager.getLastKnownLocation(provider);
			if (r != null) {
				return r;
			}
		}
		return r;
	}

	private String queryPostalCode(double latitude, double longitude) throws MalformedURLException, IOException,
			XmlPullParserException {
		// Coordinates go in as query parameters formatted with %s; for example, 51.5 and -0.12
		// become lat=51.5&lng=-0.12.
		URL url = new URL(String.format("http://ws.geonames.org/findNearbyPostalCodes?lat=%s&lng=%s", latitude,
				longitude));
		URLConnection r = url.openConnection();
		r.setDoOutput(true);
		// The stream is closed in the finally block even if parsing throws.
		InputStream inputStream = r.getInputStream();
		try {
			return parsePostalCode(inputStream);
		} finally {
			inputStream.close();
		}
	}

	private static String parsePostalCode(InputStream inputStream) throws XmlPullParserException, IOException {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		XmlPullParser parser = factory.newPullParser();
		// A null encoding lets the parser detect the encoding itself.
		parser.setInput(inputStream, null);

		PostalCodeParser handler = new PostalCodeParser();
		handler.parse(parser);

		ArrayList<String> postalCodes = handler.getPostalCodes();
		if (postalCodes.size() != 0) {
			return postalCodes.get(0);
		}
		return null;
	}

	private boolean isLocationStale() {
		CountryPrefs prefs = CountryPrefs.getInstance();
		// Stale only if the zip code is older than seven days and the location is more than one
		// hour (3,600,000 ms) old.
		return isZipCodeStale(prefs) && getLocationAge(prefs) > 60 * 60 * 1000;
	}

	private long getLocationAge(CountryPrefs prefs) {
		// A missing location time counts as the maximum age, so it always passes the one-hour
		// test.
		return prefs.getLocationTime() == null ? Long.MAX_VALUE : Clock.millisBetween(Clock.now(),
				prefs.getLocationTime());
	}

	private boolean isZipCodeStale(CountryPrefs prefs) {
		// 7*24*60*60*1000 is 604,800,000 ms, which still fits in an int; a missing zip date counts
		// as stale.
		return prefs.getZipDate() == null || Clock.millisBetween(Clock.now(), prefs.getZipDate()) > 7 * 24 * 60 * 60 * 1000;
	}

	private void copyLocation(CountryPrefs prefs, Location location) {
		// Coordinates are stored as float, so they lose some double precision.
		prefs.setLatitude((float) location.getLatitude());
		prefs.setLongitude((float) location.getLongitude());
		prefs.setLocationTime(location.getTime());
		prefs.setLocationProvider(location.getProvider());
	}
}
