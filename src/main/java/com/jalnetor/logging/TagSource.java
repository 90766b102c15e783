package com.jalnetor.logging;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * The log tags known to the tag filter: those the program has logged under or asked about since it
 * started, and those already chosen in the settings.
 */
public final class TagSource {
	private static final Set<String> seen = new HashSet<String>();

	private TagSource() {
	}

	static void add(String tag) {
		// Every thread that logs shares seen, so each access holds its lock.
		synchronized (seen) {
			seen.add(tag);
		}
	}

	/**
	 * In alphabetical order.
	 */
	public static List<String> getAll() {
		Set<String> tags;
		synchronized (seen) {
			// Copied under the lock into a TreeSet, which sorts the tags and keeps each only once.
			tags = new TreeSet<String>(seen);
		}
		// Read outside the lock. A tag in both sources still appears once.
		tags.addAll(LoggingSettings.create().getTags());
		return new ArrayList<String>(tags);
	}
}
