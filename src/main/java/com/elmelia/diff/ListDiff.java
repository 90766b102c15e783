package com.elmelia.diff;

import java.util.ArrayList;
import java.util.List;

/**
 * What one list added to another and what it took away.
 */
public class ListDiff<T> {
	/**
	 * Filled by ListDiffer.compute; each list keeps its source list's order.
	 */
	public List<T> added = new ArrayList<T>();
	public List<T> removed = new ArrayList<T>();
}
