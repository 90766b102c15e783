/*
 * Builds a CountryConfig from a JSON string and decides when a country lookup is due. Parsing
 * first decodes the object's keys through JsonKeyTranslator. It then overlays the scalar fields on
 * the config defaults and fills both country maps from arrays of objects keyed by "code".
 * isQueryNeeded and isStale compare stored dates against the current time.
 */
package com.jalnetor.country;

import com.jalnetor.ads.BannerSlot;
import com.jalnetor.ads.JsonKeyTranslator;
import com.jalnetor.ads.ProviderIds;
import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.format.json.JsonFields;

import java.util.Date;

import my.org.json.JSONArray;
import my.org.json.JSONException;
import my.org.json.JSONObject;

public class CountryConfigParser {

	public static CountryConfig parseConfig(String result) throws JSONException {
		// An empty result yields null instead of a config, so callers must handle both null and
		// JSONException.
		if (CollectionUtils.isEmpty(result))
			return null;
		JSONObject jsonObject = new JSONObject(result);
		return parseConfigJson(jsonObject);
	}

	public static CountryConfig parseConfigJson(JSONObject jsonObject) throws JSONException {
		jsonObject = JsonKeyTranslator.decodeKeys(jsonObject);
		CountryConfig config = new CountryConfig();
		{
			config.expireHours = JsonFields.getInt(
					jsonObject, "expireHours", config.expireHours);
			config.ipinfodbKey = JsonFields.getStringOrDefault(
					jsonObject, "ipinfodbKey", config.ipinfodbKey);
			config.statisticDays = JsonFields.getInt(
					jsonObject, "statisticDays", config.statisticDays);
		}
		{
			JSONArray list = JsonFields.getArray(
					jsonObject, "countryToAdWhirl");
			if (list != null)
				for (int i = 0, ii = list.length(); i < ii; i++) {
					// The cast throws ClassCastException if an element is not an object; a
					// duplicate code keeps the later entry.
					JSONObject obj = (JSONObject) list.get(i);
					String code = JsonFields.getString(obj, "code");
					BannerSlot slot = new BannerSlot();
					slot.unitId = JsonFields.getString(obj, "sdkKey");
					config.adWhirlByCountry.put(code, slot);
				}
		}
		{
			JSONArray list = JsonFields.getArray(
					jsonObject, "countryToAdMarvel");
			if (list != null)
				for (int i = 0, ii = list.length(); i < ii; i++) {
					JSONObject obj = (JSONObject) list.get(i);
					String code = JsonFields.getString(obj, "code");
					ProviderIds ids = new ProviderIds();
					ids.appId = JsonFields.getString(obj, "adColonyAppId");
					ids.placementId = JsonFields.getString(obj, "adColonyZoneId");
					ids.slotId = JsonFields.getString(obj, "partnerId");
					ids.zoneId = JsonFields.getString(obj, "siteId");
					config.adMarvelByCountry.put(code, ids);
				}
		}
		return config;
	}

	// A query is needed only when both the last successful query and the last attempt are stale.
	public static boolean isQueryNeeded(Date queryDate, Date successfulQueryDate,
			long successInterval, long queryInterval) {
		boolean isTime = false;
		// Example with the resolver's intervals: a success 130 hours ago and an attempt 2 hours
		// ago both exceed their limits, so a query runs; an attempt 30 minutes ago suppresses it.
		boolean isSuccessTime = isStale(successfulQueryDate, successInterval);
		if (isSuccessTime) {
			isTime = isStale(queryDate, queryInterval);
		}
		return isTime;
	}

	public static boolean isStale(Date date, long limit) {
		boolean stale = true;
		if (date != null) {
			Date now = new Date();
			long elapsed = now.getTime() - date.getTime();
			// A null date counts as stale, and so does a future date (negative elapsed), so a
			// clock moved backwards does not block refreshing.
			if (elapsed <= limit)
				if (elapsed >= 0) {
					stale = false;
				}
		}
		return stale;
	}
}
