package com.elmelia.diff;

import com.elmelia.functions.Mapper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Compares two lists by the values that a mapper gives their items.
 */
public final class ListDiffer {
	private ListDiffer() {
	}

	/**
	 * The items of the new list that the old lacks (added), and those of the old list that the new
	 * lacks (removed), each in its list's order.
	 */
	public static <T> ListDiff<T> compute(List<T> oldItems, List<T> newItems, Mapper<T> mapper) {
		ListDiff<T> diff = new ListDiff<T>();
		// Both key sets are built first, so each check below is a hash lookup and the compare
		// stays linear.
		Set<T> oldKeys = keys(oldItems, mapper);
		Set<T> newKeys = keys(newItems, mapper);
		for (T item : newItems) {
			// Items match by mapped key, not by equality, and a duplicate missing from the other
			// side is listed each time.
			if (!oldKeys.contains(mapper.map(item))) {
				diff.added.add(item);
			}
		}
		for (T item : oldItems) {
			if (!newKeys.contains(mapper.map(item))) {
				diff.removed.add(item);
			}
		}
		return diff;
	}

	private static <T> Set<T> keys(List<T> items, Mapper<T> mapper) {
		Set<T> keys = new HashSet<T>();
		for (T item : items) {
			keys.add(mapper.map(item));
		}
		return keys;
	}
}
