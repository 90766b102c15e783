/*
 * Gathers the text of every postalcode element from a pull-parsed XML document.
 */
package com.jalnetor.ads.location;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

import com.jalnetor.commons.xml.XmlPullHandler;

public class PostalCodeParser extends XmlPullHandler {

	private String currentTag;
	private ArrayList<String> postalCodes = new ArrayList();

	@Override
	protected void onStartTag(XmlPullParser r) {
		// The last opened tag name decides where the following text events are stored.
		currentTag = r.getName();
	}

	@Override
	protected void onText(XmlPullParser r) {
		String s = r.getText();
		if ("postalcode".equals(currentTag)) {
			postalCodes.add(s);
		}
	}

	/**
	 * Codes appear in document order, so index zero is the first one found.
	 */
	public ArrayList<String> getPostalCodes() {
		return postalCodes;
	}
}
