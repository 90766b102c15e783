/*
 * Clickable path segment drawn without underline; a click reports its index to one shared static
 * handler.
 */
package com.jalnetor.filebrowser.options;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.jalnetor.filebrowser.path.PathClickHandler;

public class PathLinkSpan extends ClickableSpan {

	/**
	 * Static, so a single handler serves every span and must be set before any span is clicked.
	 */
	public static PathClickHandler handler;

	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		ds.setUnderlineText(false);
	}

	public PathLinkSpan(int index) {
		this.index = index;
	}

	@Override
	public void onClick(View widget) {
		handler.handlePathClick(index);
	}

	private int index;
}
