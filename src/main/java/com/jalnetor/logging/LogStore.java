package com.jalnetor.logging;

import android.content.Context;

import com.jalnetor.ads.LineListener;
import com.jalnetor.commons.dependency.ContextTracker;
import com.jalnetor.commons.eventing.AppEventHub;
import com.jalnetor.commons.utils.Clock;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The lines the log screen shows: what Track logs under the tags chosen in LoggingSettings while
 * logging is enabled, the last MAX_LINES of them. Each kept line is also raised to the LineListeners
 * on the program's event hub.
 */
public final class LogStore {
	/**
	 * At most this many lines are kept; the oldest goes first.
	 */
	static final int MAX_LINES = 1000;

	/**
	 * A LinkedList, so dropping the oldest line is cheap; all access holds the lock on this list.
	 */
	private static final List<Entry> entries = new LinkedList<Entry>();

	/**
	 * The tags whose lines are kept, as read from the settings; null until read.
	 */
	private static volatile Set<String> loggedTags;

	private LogStore() {
	}

	private static class Entry {
		final String tag;
		final String line;

		Entry(String tag, String line) {
			this.tag = tag;
			this.line = line;
		}
	}

	public static boolean isEnabled(String tag) {
		// Every tag checked is handed to TagSource, whether logged or not.
		TagSource.add(tag);
		return getLoggedTags().contains(tag);
	}

	public static void add(String tag, String message) {
		if (!isEnabled(tag)) {
			return;
		}
		// A new SimpleDateFormat per line, since one is not safe across threads; formatted outside
		// the lock.
		String line = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(Clock.now()) + " " + tag + ": "
				+ message;
		synchronized (entries) {
			entries.add(new Entry(tag, line));
			// The 1001st line pushes out the oldest, keeping MAX_LINES.
			if (entries.size() > MAX_LINES) {
				entries.remove(0);
			}
		}
		// Raised outside the lock, so listeners never run while the list is held.
		ContextTracker.get(AppEventHub.class).raise(LineListener.class).onLine(line);
	}

	/**
	 * A copy, oldest first.
	 */
	public static List<String> getLines() {
		List<String> lines = new ArrayList<String>();
		synchronized (entries) {
			for (Entry entry : entries) {
				lines.add(entry.line);
			}
		}
		return lines;
	}

	/**
	 * Takes up changed settings: reads them again and drops the lines of tags no longer logged (all
	 * of them when logging was turned off).
	 */
	public static void clear() {
		// Reset first, so the next call reads the settings again instead of the cached set.
		loggedTags = null;
		Set<String> tags = getLoggedTags();
		synchronized (entries) {
			for (Iterator<Entry> i = entries.iterator(); i.hasNext();) {
				// With logging off the set is empty and every line goes.
				if (!tags.contains(i.next().tag)) {
					i.remove();
				}
			}
		}
	}

	private static Set<String> getLoggedTags() {
		Set<String> tags = loggedTags;
		if (tags != null) {
			return tags;
		}
		// Before the Application registers its Context (Track is used from attachBaseContext on)
		// the settings can't be read: nothing is kept yet.
		if (!ContextTracker.capture().instances.containsKey(Context.class)) {
			// Not cached, so the first call after the Context is registered reads the settings.
			return Collections.emptySet();
		}
		LoggingSettings settings = LoggingSettings.create();
		// A copy, so settings saved later change nothing until clear() reads them again.
		tags = settings.isEnabled() ? new HashSet<String>(settings.getTags()) : Collections.<String> emptySet();
		// The binder reads the settings again through clear() whenever they are saved.
		ContextTracker.get(LoggingEventBinder.class);
		loggedTags = tags;
		return tags;
	}
}
