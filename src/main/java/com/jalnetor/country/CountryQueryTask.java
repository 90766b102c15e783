/*
 * Runs one country lookup off the calling thread. It detects the code, records the attempt time in
 * CountryPrefs, and on success also records the code and success time. It saves these, then
 * reloads the resolver's cached state and clears its queryTask under the shared lock.
 */
package com.jalnetor.country;

import com.jalnetor.ads.prefs.CountryPrefs;
import com.jalnetor.commons.diagnostic.Track;
import com.jalnetor.commons.utils.Clock;
import com.jalnetor.commons.utils.CountryCodeDetector;
import com.jalnetor.commons.utils.CollectionUtils;

import java.util.Date;

class CountryQueryTask implements Runnable {

	private final String code;

	CountryQueryTask(String code) {
		this.code = code;
	}

	@Override
	public void run() {
		try {
			String countryCode = CountryCodeDetector.detectCountryCode(code);
			Date now = Clock.now();
			CountryPrefs prefs = CountryPrefs.getInstance();
			if (CollectionUtils.isNotEmpty(countryCode)) {
				prefs.setCountryCode(countryCode);
				prefs.setQueryDate(now);
				prefs.setSuccessfulQueryDate(now);
			} else
				prefs.setQueryDate(now);
			prefs.save();
			synchronized (CountryCodeResolver.lock) {
				prefs = CountryPrefs.getInstance();
				CountryCodeResolver.loadPrefs(prefs);
				CountryCodeResolver.queryTask = null;
			}
			CountryCodeResolver.logTrack("[webRequestCountryCode] countryCode = %s, now = %s",
					countryCode, now);
		} catch(Exception e) {
			// Clearing queryTask on failure lets a later getCountryCode call start another query;
			// otherwise every later call would see a task as already running.
			Track.it(e);
			synchronized (CountryCodeResolver.lock) {
				CountryCodeResolver.queryTask = null;
			}
		}
	}
}
