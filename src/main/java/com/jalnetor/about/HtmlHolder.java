package com.jalnetor.about;

/**
 * The HTML text a screen shows.
 */
class HtmlHolder {
	/**
	 * Null until set; only the about package can reach it.
	 */
	String html;
}
