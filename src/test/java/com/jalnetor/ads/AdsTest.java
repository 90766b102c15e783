package com.jalnetor.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.jalnetor.ads.keywords.DeviceInfo;
import com.jalnetor.ads.keywords.KeywordExtractor;
import com.jalnetor.ads.keywords.KeywordHistory;
import com.jalnetor.ads.location.PostalCodeParser;
import com.jalnetor.ads.location.ZipCodeLocator;
import com.jalnetor.ads.prefs.CountryPrefs;

import java.io.StringReader;
import java.util.Date;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/** The host side of the ads plug-in: what it offers the plug-in, run without it. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	@Test
	public void keywordsAreExtractedFromRecentText() {
		KeywordHistory history = new KeywordHistory(new DeviceInfo());
		history.addKeywords("Compose", "Lunch with Anna on Friday, 12:30");

		assertEquals(Set.of("Compose"), history.recent(5));
		assertEquals(Set.of("Lunch", "with", "Anna", "on", "Friday"), history.recent(5));
		assertEquals(Set.of("Hello"), KeywordExtractor.extract("Hello Anna", 5, "\r\nanna\r\n"));
		assertNull(KeywordExtractor.extract("my password is 1234", 5, null));
	}

	@Test
	public void statsCountEachProvidersEvents() {
		Stats.setInstance(new Stats());
		Stats.countRequest("AdMarvel");
		Stats.countFill("AdMarvel");
		Stats.countClick("AdMarvel");
		Stats.countError("AdWhirl");

		EventCounter counter = Stats.getInstance().getEntry("AdMarvel");
		assertEquals(1, counter.requests);
		assertEquals(1, counter.clicks);
		assertEquals(1, Stats.getInstance().getEntry("AdWhirl").errors);
		assertEquals(Set.of("AdMarvel", "AdWhirl"), Stats.getInstance().getKeys());
	}

	@Test
	public void locatorKeepsTheLastKnownLocation() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setTime(1400000000000L);
		shadowOf(context.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		// A postal code looked up now is not looked up again (that would ask geonames.org).
		CountryPrefs.getInstance().setZipDate(new Date());

		new ZipCodeLocator(context).refresh();
		for (int i = 0; i < 100 && CountryPrefs.getInstance().getLocationTime() == null; i++)
			Thread.sleep(50);

		assertEquals(new Date(1400000000000L), CountryPrefs.getInstance().getLocationTime());
	}

	@Test
	public void postalCodeIsReadFromAGeonamesReply() throws Exception {
		XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
		parser.setInput(new StringReader("<geonames>\n<code>\n<postalcode>10115</postalcode>\n<name>Berlin</name>\n"
				+ "</code>\n</geonames>"));
		PostalCodeParser handler = new PostalCodeParser();
		handler.parse(parser);

		assertEquals("10115", handler.getPostalCodes().get(0));
	}
}
