package com.jalnetor.editor;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.jalnetor.commons.diagnostic.Track;
import com.jalnetor.commons.utils.UriUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads an image for rich text from an android.resource, content or file URL.
 */
public class DrawableLoader {

	/**
	 * The image with its bounds set to its own size, or null when it cannot be read.
	 */
	public static Drawable loadDrawable(String url) {
		try {
			InputStream in = UriUtils.openInputStream(Uri.parse(url));
			try {
				// createFromStream returns null for data it can't decode.
				Drawable drawable = Drawable.createFromStream(in, url);
				if (drawable != null) {
					// Spans draw a drawable within its bounds, which start empty; here they take
					// its own size.
					drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
				}
				return drawable;
			} finally {
				in.close();
			}
		} catch (IOException e) {
			Track.it(e);
			return null;
		}
	}
}
