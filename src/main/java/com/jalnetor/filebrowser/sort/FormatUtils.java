package com.jalnetor.filebrowser.sort;

import android.content.Context;
import android.text.format.DateFormat;

import com.jalnetor.commons.dependency.ContextTracker;

import java.util.Date;

/**
 * Date and time of a list row, in the user's formats. A null date gives an empty text.
 */
public class FormatUtils {

	public static String formatDate(Date date) {
		if (date == null)
			return "";
		// The format is read on each call, so a changed system date setting shows on the next row.
		return DateFormat.getDateFormat(ContextTracker.get(Context.class)).format(date);
	}

	public static String formatTime(Date date) {
		if (date == null)
			return "";
		return DateFormat.getTimeFormat(ContextTracker.get(Context.class)).format(date);
	}
}
