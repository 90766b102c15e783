package com.jalnetor.commons.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ResourceUtils {

	/**
	 * The whole raw resource as UTF-8 text; a read failure is thrown unchecked.
	 */
	public static String readText(Context context, int rawId) {
		// A missing id throws Resources.NotFoundException here, outside the catch.
		InputStream in = context.getResources().openRawResource(rawId);
		try {
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				int count;
				while ((count = in.read(buffer)) != -1) {
					out.write(buffer, 0, count);
				}
				return new String(out.toByteArray(), "UTF-8");
			} finally {
				// Closes the stream even when a read fails. A close failure is wrapped like a read
				// failure.
				in.close();
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public static String readString(Context context, int resId) {
		return context.getString(resId);
	}
}
