/*
 * Returns a cached country code and refreshes it in the background when it is stale. On first use,
 * the code and the last attempt and success dates are loaded from CountryPrefs. Each later call
 * asks CountryConfigParser whether a refresh is due and, if so, starts a CountryQueryTask on a new
 * thread. The lock ensures at most one task runs at a time. The call never waits for the task, so
 * it returns whatever code is cached at that moment.
 */
package com.jalnetor.country;

import com.jalnetor.ads.prefs.CountryPrefs;
import com.jalnetor.commons.dependency.ContextTracker;
import com.jalnetor.commons.diagnostic.Track;
import com.jalnetor.commons.network.NetworkInfo;
import com.jalnetor.commons.thread.ThreadUtils;

import java.util.Date;

public class CountryCodeResolver {
	public static final String DEFAULT_COUNTRY = "US";
	/**
	 * 120 hours is 432,000,000 ms; the int product stays below 2,147,483,647, so it does not
	 * overflow before widening to long.
	 */
	private static final long SUCCESS_INTERVAL_MS = 120 * 60 * 60 * 1000; // 120 hours.
	private static final long QUERY_INTERVAL_MS = 1 * 60 * 60 * 1000; // 1 hour.
	private static boolean prefsLoaded = false;
	private static String countryCode;
	private static Date queryDate;
	private static Date successfulQueryDate;
	/**
	 * Non-null while a query runs; it is set here and cleared by CountryQueryTask, both under
	 * lock.
	 */
	static Runnable queryTask;
	static Object lock = new Object();

	public static String getCountryCode(String sdkKey) {
		logTrack("getCountryCode()");
		String countryCode;
		if (!prefsLoaded) {
			CountryPrefs countryPrefs = CountryPrefs.getInstance();
			loadPrefs(countryPrefs);
			prefsLoaded = true;
		}
		boolean isTimeToCheck = CountryConfigParser.isQueryNeeded(queryDate,
				successfulQueryDate, SUCCESS_INTERVAL_MS, QUERY_INTERVAL_MS);
		logTrack("isTimeToCheck = %s", isTimeToCheck);
		if (isTimeToCheck)
			startCountryQuery(sdkKey);
		countryCode = CountryCodeResolver.countryCode;
		logTrack("getCountryCode() = %s", countryCode);
		return countryCode;
	}

	static void loadPrefs(CountryPrefs prefs) {
		countryCode = prefs.getCountryCode();
		queryDate = prefs.getQueryDate();
		successfulQueryDate = prefs.getSuccessfulQueryDate();
		logTrack("[read prefs] code = %s, queryDate = %s, successfulQueryDate = %s",
				countryCode, queryDate, successfulQueryDate);
	}

	private static void startCountryQuery(String sdkKey) {
		synchronized (lock) {
			if (queryTask != null)
				logTrack("[webRequestCountryCode] already running");
			else
			if (getNetworkInfo().isDown())
				logTrack("[webRequestCountryCode] network is down");
			else {
				queryTask = new CountryQueryTask(sdkKey);
				logTrack("[webRequestCountryCode] schedule query task");
				ThreadUtils.start(CountryCodeResolver.class, queryTask);
			}
		}
	}

	private static NetworkInfo getNetworkInfo() {
		return ContextTracker.get(NetworkInfo.class);
	}

	static void logTrack(String format, Object... args) {
		// Skips formatting entirely when "Ads" tracking is disabled.
		if (Track.isDisabled("Ads"))
			return;
		String message = String.format(format, args);
		Track.me("Ads", "[CountryCode], %s", message);
	}
}
