package com.jalnetor.commons.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The country check that gates every crypto request. */
@RunWith(RobolectricTestRunner.class)
public class CountryCodeDetectorTest {
	/**
	 * Default time zone and locale are JVM-wide. They are saved here so restore() can put them
	 * back, or later tests would run in Damascus or Cuba.
	 */
	private final TimeZone zone = TimeZone.getDefault();
	private final Locale locale = Locale.getDefault();

	@After
	public void restore() {
		TimeZone.setDefault(zone);
		Locale.setDefault(locale);
	}

	private boolean sanctioned(String simCountry, String timeZone, Locale locale) throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		shadowOf(context.getSystemService(TelephonyManager.class)).setSimCountryIso(simCountry);
		TimeZone.setDefault(TimeZone.getTimeZone(timeZone));
		Locale.setDefault(locale);
		// isSanctioned keeps its answer in this static field. Clearing it makes each call read the
		// SIM, zone and locale just set, and renaming the field throws NoSuchFieldException.
		Field cache = CountryCodeDetector.class.getDeclaredField("cachedSanctioned");
		cache.setAccessible(true);
		cache.set(null, null);
		return CountryCodeDetector.isSanctioned(context);
	}

	@Test
	public void detectsASanctionedCountryByPhoneTimeZoneOrLocale() throws Exception {
		// The baseline: no SIM country, with a German zone and locale. Each line after it changes
		// one signal only.
		assertFalse(sanctioned("", "Europe/Berlin", Locale.GERMANY));
		assertTrue(sanctioned("ir", "Europe/Berlin", Locale.GERMANY));
		assertTrue(sanctioned("", "Asia/Damascus", Locale.GERMANY));
		assertTrue(sanctioned("", "Europe/Berlin", new Locale("es", "CU")));
	}
}
