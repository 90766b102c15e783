package com.jalnetor.html;

import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

/**
 * Converts between HTML and styled text with the platform's converter.
 */
public final class HtmlUtils {
	private HtmlUtils() {
	}

	/**
	 * textView is the view the text is meant for; the conversion itself needs nothing from it.
	 */
	public static Spanned fromHtml(String html, Html.ImageGetter imageGetter, Html.TagHandler tagHandler,
			TextView textView) {
		// A null imageGetter shows images as placeholders, and a null tagHandler ignores unknown
		// tags.
		return Html.fromHtml(html, imageGetter, tagHandler);
	}

	public static String toHtml(HtmlTarget target, Spanned text) {
		return Html.toHtml(text);
	}
}
