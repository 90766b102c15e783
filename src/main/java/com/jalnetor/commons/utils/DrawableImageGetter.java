/*
 * Image getter for HTML parsing: loads drawables through DrawableLoader only for URLs passing the
 * android.resource, content or file scheme check, otherwise returns null.
 */
package com.jalnetor.commons.utils;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.jalnetor.editor.DrawableLoader;
import com.jalnetor.internal.base.text.StringUtils;

class DrawableImageGetter implements Html.ImageGetter {
	@Override
	public Drawable getDrawable(String aUrl) {
		if (aUrl == null || !StringUtils.contains(aUrl, "android.resource://", "content://", "file://")) {
			return null;
		}
		return DrawableLoader.loadDrawable(aUrl);
	}
}
