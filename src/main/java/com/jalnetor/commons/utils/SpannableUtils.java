/*
 * Converts between HTML and Android styled text. toSpannable parses HTML through HtmlUtils with
 * DrawableImageGetter. It turns each image into a {{image}}source{{/image}} text marker and each
 * no-break space into a plain space. toPlainText runs the same path and flattens the result to
 * text. toHtml serialises styled text back through an HtmlTarget bound to an EditText.
 */
package com.jalnetor.commons.utils;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnetor.commons.spans.SpanRange;
import com.jalnetor.commons.spans.SpanUtils;
import com.jalnetor.html.HtmlTarget;
import com.jalnetor.html.HtmlUtils;

public class SpannableUtils {
	public static Spannable toSpannable(String html, TextView textView) {
		if (html != null) {
			Spanned s = HtmlUtils.fromHtml(html, createImageGetter(), null, textView);
			SpannableStringBuilder ssb;
			// Reuses the parser's builder when it already is one, so the edits below go straight
			// into it instead of into a copy.
			if (s instanceof SpannableStringBuilder) {
				ssb = (SpannableStringBuilder) s;
			} else {
				ssb = new SpannableStringBuilder(s);
			}

			// Offsets are read per span at replace time, because earlier replacements shift the
			// spans after them.
			ImageSpan[] spans = ssb.getSpans(0, s.length(), ImageSpan.class);
			for (ImageSpan span : spans) {
				ssb.replace(ssb.getSpanStart(span), ssb.getSpanEnd(span),
						String.format("{{image}}%s{{/image}}", span.getSource()));
			}

			realignResourceImages(ssb);

			int idx = CollectionUtils.indexOf(ssb, '\u00a0');
			while (idx != -1) {
				ssb.replace(idx, idx + 1, " ");
				idx = CollectionUtils.indexOf(ssb, '\u00a0', idx);
			}

			return ssb;
		}

		return null;
	}

	public static Html.ImageGetter createImageGetter() {
		return new DrawableImageGetter();
	}

	/* Works on a copy of the text, which is not returned. */
	private static void realignResourceImages(Spanned s) {
		ImageSpan[] spans = s.getSpans(0, s.length(), ImageSpan.class);
		if (spans.length == 0) {
			return;
		}

		SpannableStringBuilder ssb = new SpannableStringBuilder(s);

		for (ImageSpan span : spans) {
			String source = span.getSource();
			// Only android.resource images are rebuilt, keeping drawable, source, range and flags
			// but with baseline alignment.
			if (source.startsWith("android.resource://")) {
				SpanRange spanRange = SpanUtils.getSpanRange(ssb, span);
				ssb.removeSpan(span);
				ssb.setSpan(new ImageSpan(span.getDrawable(), span.getSource(), DynamicDrawableSpan.ALIGN_BASELINE),
						spanRange.start, spanRange.end, spanRange.flags);
			}
		}
	}

	public static String toPlainText(String html) {
		if (html == null) {
			return null;
		}

		// toSpannable needs a TextView, so one is built on the context from
		// CollectionUtils.getContext.
		TextView textView = new TextView(CollectionUtils.getContext());
		return SpanUtils.toText(toSpannable(html, textView));
	}

	public static String toHtml(Spanned v, EditText htmlGetter) {
		if (v == null) {
			return null;
		}

		HtmlTarget target = new HtmlTarget();
		target.editText = htmlGetter;
		return HtmlUtils.toHtml(target, v);
	}

	public static Spanned fromHtml(String html, Html.ImageGetter imageGetter, Html.TagHandler tagHandler,
			TextView textView) {

		if (html == null) {
			return null;
		}
		return HtmlUtils.fromHtml(html, imageGetter, tagHandler, textView);
	}
}
