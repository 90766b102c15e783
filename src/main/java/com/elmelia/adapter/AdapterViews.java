/*
 * Static helpers used by the adapter classes: bitmap decoding from a file, mapping an adapter
 * position to a child view, directory listing and detach dispatch.
 */
package com.elmelia.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.jalnetor.commons.utils.FileUtils;

import java.io.File;
import java.io.InputStream;

public class AdapterViews {

	/**
	 * Returns null for a null file. The stream is closed in finally, and any failure, including
	 * I/O, is rethrown as a RuntimeException.
	 */
	public static Bitmap decodeFile(File file) {
		if (file == null) {
			return null;
		}

		try {
			InputStream inputStream = FileUtils.openBufferedInputStream(file);
			try {
				Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
				return bitmap;
			} finally {
				inputStream.close();
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static View getChildAtPosition(AdapterView<?> adapterView, int position) {
		int firstVisible = adapterView.getFirstVisiblePosition();
		// A first visible position of 10 and a position of 12 give child index 2. Positions
		// outside the visible children give null.
		int index = position - firstVisible;
		if (index < 0 || index >= adapterView.getChildCount()) {
			return null;
		}
		return adapterView.getChildAt(index);
	}

	public static File[] listFiles(File dir) {
		File[] list = dir.listFiles();
		// File.listFiles returns null for a non-directory or on an I/O error; callers get an empty
		// array instead.
		if (list == null) {
			return new File[0];
		}

		return list;
	}

	public static void dispatchDetach(ViewGroup parent, Adapter adapter, int start, int count) {
		// Only adapters that implement ViewDetacher are told about the detach; any other adapter
		// is ignored.
		if (adapter instanceof ViewDetacher) {
			ViewDetacher viewDetacher = (ViewDetacher) adapter;
			viewDetacher.detachChildren(parent, start, count);
		}
	}

}
