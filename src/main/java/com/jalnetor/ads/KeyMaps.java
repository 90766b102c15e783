/*
 * Builds the two tables used to shorten and restore JSON names. The static block first fills
 * fullToShort with single letters. It then prefixes each letter with an underscore and fills
 * shortToFull as the exact inverse. Both maps are complete before any other code can read them.
 */
package com.jalnetor.ads;

import com.jalnetor.commons.utils.CollectionUtils;

import java.util.Map;

public class KeyMaps {
	public static Map<String, String> shortToFull = CollectionUtils.newMap();
	public static Map<String, String> fullToShort = CollectionUtils.newMap();

	static {
		populateDefaults();
		createReverseMap();
	}

	private static void populateDefaults() {
		fullToShort.put("countryToAdWhirl", "a");
		fullToShort.put("sdkKey", "b");
		fullToShort.put("code", "c");
		fullToShort.put("countryToAdMarvel", "d");
		fullToShort.put("adColonyZoneId", "e");
		fullToShort.put("siteId", "f");
		fullToShort.put("partnerId", "g");
		fullToShort.put("adColonyAppId", "h");
		fullToShort.put("expireHours", "i");
		fullToShort.put("ipinfodbKey", "j");
		fullToShort.put("statisticDays", "k");

		fullToShort.put("YOUR_ID_A", "A");
		fullToShort.put("YOUR_ID_B", "B");
		fullToShort.put("YOUR_ID_C", "C");
		fullToShort.put("YOUR_ID_D", "D");
		fullToShort.put("YOUR_ID_E", "E");
		fullToShort.put("YOUR_ID_F", "F");
		fullToShort.put("YOUR_ID_G", "G");
		fullToShort.put("YOUR_ID_H", "H");
		fullToShort.put("YOUR_ID_I", "I");
		fullToShort.put("YOUR_ID_J", "J");
		fullToShort.put("YOUR_ID_K", "K");
		fullToShort.put("YOUR_ID_L", "L");
		fullToShort.put("YOUR_ID_M", "M");

		fullToShort.put("YOUR_ID_N", "N");

		fullToShort.put("YOUR_ID_O", "O");
		fullToShort.put("YOUR_ID_P", "P");
		fullToShort.put("YOUR_ID_Q", "Q");

		fullToShort.put("YOUR_ID_R", "R");

		fullToShort.put("YOUR_ID_S", "S");

		fullToShort.put("YOUR_ID_T", "T");
		fullToShort.put("YOUR_ID_U", "U");
	}

	private static void createReverseMap() {
		// full to short; just add "_" prefix.

		for (String key : CollectionUtils.copyToList(fullToShort.keySet())) {
			String value = fullToShort.remove(key);
			value = "_" + value;

			fullToShort.put(key, value);
		}

		// Short values must be unique; a duplicate letter would make the later full name overwrite
		// the earlier one in shortToFull.
		for (String key : fullToShort.keySet()) {
			String value = fullToShort.get(key);

			shortToFull.put(value, key);
		}
	}
}
