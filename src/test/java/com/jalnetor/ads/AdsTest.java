package com.jalnetor.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.jalnetor.ads.keywords.DeviceInfo;
import com.jalnetor.ads.keywords.KeywordExtractor;
import com.jalnetor.ads.keywords.KeywordHistory;
import com.jalnetor.ads.location.PostalCodeParser;

import java.io.StringReader;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/** The host side of the ads plug-in: what it offers the plug-in, run without it. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	@Test
	public void keywordsAreExtractedFromRecentText() {
		KeywordHistory history = new KeywordHistory(new DeviceInfo());
		history.addKeywords("Compose", "Lunch with Anna on Friday, 12:30");

		// Each call to recent gives the next group added: first the first argument, then the words
		// of the text.
		assertEquals(Set.of("Compose"), history.recent(5));
		// The comma does not stay on Friday, and 12:30 is not among the words.
		assertEquals(Set.of("Lunch", "with", "Anna", "on", "Friday"), history.recent(5));
		// Words in the CRLF-separated third argument are dropped, case ignored: "anna" removes
		// "Anna".
		assertEquals(Set.of("Hello"), KeywordExtractor.extract("Hello Anna", 5, "\r\nanna\r\n"));
		// This text yields null rather than an empty set.
		assertNull(KeywordExtractor.extract("my password is 1234", 5, null));
	}

	@Test
	public void postalCodeIsReadFromAGeonamesReply() throws Exception {
		XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
		parser.setInput(new StringReader("<geonames>\n<code>\n<postalcode>10115</postalcode>\n<name>Berlin</name>\n"
				+ "</code>\n</geonames>"));
		PostalCodeParser handler = new PostalCodeParser();
		handler.parse(parser);

		// The postalcode element's text is taken, not the name beside it.
		assertEquals("10115", handler.getPostalCodes().get(0));
	}
}
