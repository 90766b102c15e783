/*
 * Static helpers for the file list: filter checks against BrowseOptions, a shared name comparator,
 * case-insensitive ordering, a layout offset, name column sizing and account comparison.
 */
package com.jalnetor.filebrowser.sort;

import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewParent;

import com.jalnetor.LayoutIds;
import com.jalnetor.internal.base.text.StringUtils;
import com.jalnetor.clouds.model.item.Folder;
import com.jalnetor.filebrowser.options.BrowseOptions;
import com.jalnetor.filebrowser.preference.BrowserPreferences;
import com.jalnetor.commons.utils.DisplayUtils;
import com.jalnetor.filebrowser.utils.FileOpener;
import com.jalnetor.filebrowser.utils.ScreenUtils;

import java.io.File;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class FileListUtils {

	private static Comparator<File> nameComparator = null;

	/**
	 * Folders pass by display mode only; files pass by extension or content type filter.
	 */
	static public boolean matchesFilter(BrowseOptions state, boolean isFolder, String name) {
		// Folders show only in display modes 3 and 2. For a file, an extension match is tried
		// first; otherwise the MIME type of the name must contain contentTypeFilter, and a file
		// with no known type is rejected.
		if (isFolder)
			return state.displayMode == 3 || state.displayMode == 2;
		else if (state.contentTypeFilter == null && state.extensionFilter == null)
			return true;
		else {
			if (state.extensionFilter != null)
				for (String ext : state.extensionFilter)
					if (name.endsWith(ext))
						return true;
			if (state.contentTypeFilter != null) {
				String type = FileOpener.getMimeType(name);
				return StringUtils.isNullOrEmpty(type) ? false : type.contains(state.contentTypeFilter);
			} else
				return false;
		}
	}

	public static Comparator<File> getComparator() {
		// Built on the first call and reused by every later caller.
		if (nameComparator == null)
			nameComparator = new NameComparator();
		return nameComparator;
	}

	/**
	 * Compares character by character after lowercasing, then by length, returning only -1, 0 or
	 * 1; for example "abc" against "ABCD" ties on three characters and returns -1.
	 */
	public static int compareIgnoreCase(String str1, String str2) {
		int len1 = str1.length();
		int len2 = str2.length();
		int min = Math.min(len1, len2);
		str1 = str1.toLowerCase();
		str2 = str2.toLowerCase();
		for (int i = 0; i < min; i++) {
			char c1 = str1.charAt(i);
			char c2 = str2.charAt(i);
			if (c1 != c2) {
				if (c1 < c2)
					return -1;
				else if (c1 > c2)
					return 1;
			}
		}
		int diff = str1.length() - str2.length();
		if (diff > 0)
			return 1;
		else if (diff < 0)
			return -1;
		return 0;
	}

	static public int getViewOffset(View view) {
		View v = view;
		// Climbs the parent chain until a parent is not a View or the view with id
		// fbrowse_layout_main is reached.
		while (true) {
			ViewParent parent = v.getParent();
			if (!(parent instanceof View))
				break;
			if (parent == null)
				break;
			v = (View) parent;
			if (v.getId() == LayoutIds.fbrowse_layout_main)
				break;
		}
		int offset = 0;
		int top = v.getTop();
		// Only a view that sits below the top gets an offset: screen height minus its measured
		// height, so heightPixels 1920 and height 1800 give 120.
		if (top > 0) {
			int scrW = ScreenUtils.getDisplayMetrics().heightPixels;
			int vh = v.getMeasuredHeight();
			if (top > 0 && scrW > vh) offset = scrW - vh;
		}
		return offset;
	}

	static public Point measureNameColumn(List<String> names) {
		Paint paint = new Paint();
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setTextSize(BrowserPreferences.getInstance().getTextSize());
		Point ret = new Point();
		Rect bounds = new Rect();
		int max = 0;
		// Keeps the widest bold text width at the preferred text size.
		for (String name : names) {
			paint.getTextBounds(name, 0, name.length(), bounds);
			ret.x = bounds.width();
			if (ret.x > max)
				max = ret.x;
		}
		// Adds 73 dp to the widest name; height is 36 dp on low-density screens and 35 dp
		// elsewhere.
		ret.x = max + DisplayUtils.dpToPx(64 + 4 + 5);
		ret.y = DisplayUtils.dpToPx(ScreenUtils.getDensityDpi() == DisplayMetrics.DENSITY_LOW ? 36 : 35);
		return ret;
	}

	/**
	 * Two nulls count as the same account; otherwise accounts match by equal path.
	 */
	public static boolean isSameAccount(Folder cloud1, Folder cloud2) {
		if (cloud1 == null && cloud2 == null)
			return true;
		else if (cloud1 == null || cloud2 == null)
			return false;
		else
			return cloud1.path.equals(cloud2.path);
	}
}
