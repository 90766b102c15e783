package com.jalnetor.filebrowser.options.selection;

import android.graphics.Color;

/**
 * Colour of the folder links in the path bar.
 */
public class LinkColors {

	/**
	 * Fully opaque: Color.rgb always sets alpha to 0xFF.
	 */
	private static final int LINK = Color.rgb(0x33, 0xB5, 0xE5);

	public static int getColor() {
		return LINK;
	}
}
