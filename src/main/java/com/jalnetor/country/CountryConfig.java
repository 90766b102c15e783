/*
 * Carries the country-dependent settings: an expiry in hours, a lookup key, a statistics period in
 * days, and two maps from country code to ad identifiers. The constructor fills in defaults, so a
 * parsed config keeps them for any field the JSON omits.
 */
package com.jalnetor.country;

import com.jalnetor.ads.BannerSlot;
import com.jalnetor.ads.ProviderIds;
import com.jalnetor.commons.utils.CollectionUtils;

import java.util.Map;

public class CountryConfig {
	public static final int SCHEMA_VERSION = 1;
	public static final int MAX_EXPIRE_HOURS = 48;
	public static final int DEFAULT_EXPIRE_HOURS = 12;
	public static final String DEFAULT_IPINFODB_KEY = "YOUR_IPINFODB_KEY";
	public static final int DEFAULT_STATISTIC_DAYS = 7;
	public int expireHours;
	public String ipinfodbKey;
	public int statisticDays;
	public Map<String, BannerSlot> adWhirlByCountry;
	public Map<String, ProviderIds> adMarvelByCountry;

	public CountryConfig() {
		expireHours = DEFAULT_EXPIRE_HOURS;
		ipinfodbKey = DEFAULT_IPINFODB_KEY;
		statisticDays = DEFAULT_STATISTIC_DAYS;
		adWhirlByCountry = CollectionUtils.newMap();
		adMarvelByCountry = CollectionUtils.newMap();
	}

	public ProviderIds getAdMarvelConfig(String countryCode) {
		// A null code returns null rather than querying the map.
		if (countryCode == null)
			return null;
		return adMarvelByCountry.get(countryCode);
	}

	public BannerSlot getAdWhirlConfig(String countryCode) {
		if (countryCode == null)
			return null;
		return adWhirlByCountry.get(countryCode);
	}
}
