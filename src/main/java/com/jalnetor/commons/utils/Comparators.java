package com.jalnetor.commons.utils;

import com.jalnetor.commons.chooser.ResolvedActivity;

import java.util.Comparator;

public class Comparators {

	/**
	 * Chooser entries by label, ignoring case.
	 */
	public static final Comparator<ResolvedActivity> activityEntries = new ActivityLabelComparator();

	private static class ActivityLabelComparator implements Comparator<ResolvedActivity> {
		@Override
		public int compare(ResolvedActivity a, ResolvedActivity b) {
			// Case is folded char by char, so "mail" and "Mail" compare as equal (0).
			return String.valueOf(a.label).compareToIgnoreCase(String.valueOf(b.label));
		}
	}
}
