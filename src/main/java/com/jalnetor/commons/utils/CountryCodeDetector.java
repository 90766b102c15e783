/*
 * Guesses the device's country from local signals and, separately, from IP lookup web services.
 * isSanctioned and isUsa each compute their answer once and cache it in a static Boolean for the
 * life of the process; setSanctioned overwrites that cache. Both checks start with the SIM or
 * network country and go on to the default time zone; the sanctions check then tries the default
 * locale, and the USA check tries the last known location before the locale. detectCountryCode
 * queries ipinfodb when an API key is given, falls back to ip2country, and returns null when
 * neither yields a code.
 */
package com.jalnetor.commons.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.telephony.TelephonyManager;

import com.jalnetor.commons.diagnostic.Track;
import com.elmelia.http.HttpFetcher;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import my.org.json.JSONException;
import my.org.json.JSONObject;

public class CountryCodeDetector {
	/**
	 * Compared case-insensitively with the two-letter phone code; sanctionedIso3 lists the same
	 * countries as the three-letter codes that Locale.getISO3Country returns.
	 */
	private static final String[] sanctionedCodes = new String[] { "CU", "IR", "KP", "SS", "SD", "SY" };
	private static final String[] sanctionedIso3 = new String[] { "CUB", "IRN", "PRK", "SSD", "SDN", "SYR" };
	/**
	 * Matched as substrings of the time zone id.
	 */
	private static final List<String> sanctionedCities;
	static {
		sanctionedCities = new ArrayList<String>();
		sanctionedCities.add("Cuba"); // Cuba
		sanctionedCities.add("Havana"); // Cuba
		sanctionedCities.add("Tehran"); // Iran
		sanctionedCities.add("Pyongyang"); // north korea
		sanctionedCities.add("Sudan"); // Sudan
		sanctionedCities.add("Khartoum"); // Sudan
		sanctionedCities.add("Kassala"); // Sudan
		sanctionedCities.add("Damascus"); // Syria
		sanctionedCities.add("Juba"); // South Sudan
		// Time zone ids are compared in lower case.
		for (int i = 0; i < sanctionedCities.size(); i++) {
			String city = sanctionedCities.get(i);
			sanctionedCities.set(i, city.toLowerCase());
		}
	}

	/**
	 * Null until the first isUsa call has run checkUsa.
	 */
	private static Boolean cachedUsa;

	public static boolean isUsa(Context context) {
		if (cachedUsa == null) {
			cachedUsa = checkUsa(context);
		}

		return cachedUsa;
	}

	private static Boolean cachedSanctioned;

	public static boolean isSanctioned(Context context) {
		if (cachedSanctioned == null) {
			cachedSanctioned = checkSanctioned(context);
		}

		return cachedSanctioned;
	}

	/**
	 * Once set, later isSanctioned calls return this value without running any check.
	 */
	public static void setSanctioned(boolean sanctioned) {
		cachedSanctioned = sanctioned;
	}

	private static Boolean checkSanctioned(Context context) {
		String code = getCountryFromPhone(context);
		// A phone code that is not listed does not settle the answer; the time zone and locale are
		// still tried, and a match on any one of them returns true.
		if (code != null) {
			for (String sanctionedCode : sanctionedCodes) {
				if (sanctionedCode.equalsIgnoreCase(code)) {
					return true;
				}
			}
		}

		GregorianCalendar calendar = new GregorianCalendar();
		TimeZone zone = calendar.getTimeZone();
		String timeZoneId = zone.getID();
		if (timeZoneId != null) {
			String override = timeZoneId.toLowerCase();
			for (String test : sanctionedCities) {
				// Substring match, for example the id "Asia/Tehran" lower-cases to "asia/tehran",
				// which contains "tehran".
				boolean detected = override.contains(test);
				if (detected) {
					return true;
				}
			}
		}

		Locale locale = Locale.getDefault();
		if (locale != null) {
			String iso3 = locale.getISO3Country();
			for (String sanctionedCode : sanctionedIso3) {
				if (sanctionedCode.equalsIgnoreCase(iso3)) {
					return true;
				}
			}
		}

		return false;
	}

	private static boolean checkUsa(Context context) {
		String code = getCountryFromPhone(context);
		// Unlike checkSanctioned, any phone code settles the answer at once: "us" gives true and
		// every other code gives false.
		if (code != null) {
			boolean phoneDetected = "US".equalsIgnoreCase(code);
			return phoneDetected;
		}

		GregorianCalendar calendar = new GregorianCalendar();
		TimeZone zone = calendar.getTimeZone();
		String timeZoneId = zone.getID();
		// Zones under these prefixes rule out the USA; ids under other prefixes, such as
		// "America/...", go on to the location check.
		if (startsWithAny(timeZoneId, "Africa", "Antarctica", "Arctic", "Asia", "Australia", "Europe", "Indian")) {
			return false;
		}

		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		List<String> providers = lm.getAllProviders();
		Location location = null;
		// Takes the first provider, in list order, that has any last known location, whatever its
		// age.
		for (String provider : providers) {
			location = lm.getLastKnownLocation(provider);
			if (location != null) {
				break;
			}
		}

		if (location == null) {
			// No known location: fall back to the locale.
			Locale locale = Locale.getDefault();
			if (locale != null) {
				String iso3 = locale.getISO3Country();
				if ("USA".equalsIgnoreCase(iso3)) {
					return true;
				}
			}

			return false;
		}

		double latitude = location.getLatitude();
		double longitude = location.getLongitude();
		// Only a box from latitude 25 to 71 and longitude -168 to -66 passes; for example (40.7,
		// -74.0) passes every test and returns true, while (45, -60) fails at longitude > -66.
		if (latitude > 71) {
			// No point to go further.
			return false;
		}

		if (latitude < 25) {
			// No point to go further.
			return false;
		}

		if (longitude < -168) {
			// No point to go further.
			return false;
		}

		if (longitude > -66) {
			// No point to go further.
			return false;
		}

		// North of 49, only points west of -129 are kept: (52, -123) returns false, while (61,
		// -150) returns true.
		if (latitude > 49 && longitude > -129) {
			// It's Canada probably.
			return false;
		}

		return true;
	}

	/**
	 * Returns the SIM's country code if it has two characters, otherwise the network's on non-CDMA
	 * phones; any other length, or an exception, gives null.
	 */
	public static String getCountryFromPhone(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String code;

			code = tm.getSimCountryIso();
			if (code != null && code.length() == 2) {
				return code;
			}

			if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
				code = tm.getNetworkCountryIso();
				if (code != null && code.length() == 2) {
					return code;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * A null text gives false.
	 */
	private static boolean startsWithAny(String text, String... patterns) {
		if (text == null) {
			return false;
		}

		for (String pattern : patterns) {
			if (text.startsWith(pattern)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Exceptions from either service are passed to Track.it and not rethrown. An empty ipinfodb
	 * result also triggers the ip2country attempt.
	 */
	public static String detectCountryCode(String apiKey) throws Exception {
		String cc = null;

		if (CollectionUtils.isNotEmpty(apiKey)) {
			try {
				// No ip is passed, so the URL carries only the key and the format.
				cc = queryIpInfoDb(null, apiKey);
			} catch (Exception e) {
				Track.it(e);
				// We still have ip2country try on deck.
			}
		}

		if (!CollectionUtils.isNotEmpty(cc)) {
			try {
				cc = queryIp2Country(null);
			} catch (Exception e) {
				Track.it(e);
			}
		}

		return cc;
	}

	private static String queryIp2Country(String ips) throws Exception, IOException, JSONException {
		String url = "https://ip2country.sourceforge.net/ip2c.php?format=JSON";
		if (CollectionUtils.isNotEmpty(ips)) {
			url += "&ip=" + ips;
		}

		logAds("[ip2country] url = %s", url);

		JSONObject json = fetchJson(url);

		logAds("[ip2country] response json = %s", json);

		String cc = json.getString("country_code");

		// Both an empty code and the value "RD" become null.
		cc = CollectionUtils.isEmpty(cc)//
				? null//
				: CollectionUtils.isEqual(cc, "RD")//
						? null//
						: cc;

		return cc;
	}

	private static String queryIpInfoDb(String ip, String apiKey) throws Exception, IOException, JSONException {
		String url = "https://api.ipinfodb.com/v3/ip-country/?key=" + apiKey + "&format=json";
		if (CollectionUtils.isNotEmpty(ip)) {
			url += "&ip=" + ip;
		}

		// The API key is masked in the log.
		logAds("[ipinfodb] url = %s", url.replace("key=" + apiKey, "key=***"));

		JSONObject json = fetchJson(url);

		logAds("[ipinfodb][getCountryCode] response json = %s", json);

		String cc;

		// A statusCode other than "OK" gives null, and so do an empty code and "-".
		if (!CollectionUtils.isSameValue(json.getString("statusCode"), "OK")) {
			cc = null;
		} else {
			cc = json.getString("countryCode");
			if (CollectionUtils.isEmpty(cc)) {
				cc = null;
			} else {
				if (CollectionUtils.isEqual(cc, "-")) {
					cc = null;
				}
			}
		}

		return cc;
	}

	/**
	 * Reads the whole response as UTF-8 and parses it as one JSON object.
	 */
	private static JSONObject fetchJson(String url) throws Exception, IOException, JSONException {
		InputStream stream = HttpFetcher.fetch(url);
		String response = FileUtils.readString(stream, "utf-8");

		JSONObject json = new JSONObject(response);
		return json;
	}

	/**
	 * Formats only when the "Ads" channel is enabled, so disabled logging skips String.format.
	 */
	private static void logAds(String format, Object... args) {
		if (!Track.isDisabled("Ads")) {
			format = String.format(format, args);
			Track.me("Ads", "[CountryCode], %s", format);
		}
	}
}
