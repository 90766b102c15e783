package com.jalnetor.commons.xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Walks a pull parser to the end of the document and hands each start tag and text to the
 * subclass.
 */
public abstract class XmlPullHandler {

	public void parse(XmlPullParser parser) throws XmlPullParserException, IOException {
		// Starts at the parser's current event. Handlers must not advance the parser, or the
		// next() here skips events.
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			if (event == XmlPullParser.START_TAG) {
				onStartTag(parser);
			} else if (event == XmlPullParser.TEXT) {
				// Also fires for whitespace between tags unless the parser drops it.
				onText(parser);
			}
		}
	}

	protected abstract void onStartTag(XmlPullParser parser);

	protected abstract void onText(XmlPullParser parser);
}
