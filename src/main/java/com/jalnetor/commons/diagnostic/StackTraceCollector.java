package com.jalnetor.commons.diagnostic;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The calling thread's stack, without the frames of the given classes.
 */
public final class StackTraceCollector {
	private StackTraceCollector() {
	}

	/**
	 * Frames run from the innermost call outward. At most max frames are kept, so a max of zero or
	 * less gives an empty list.
	 */
	public static List<StackTraceElement> collect(int max, Class<?>[] skip) {
		List<String> skipped = new ArrayList<String>();
		// getStackTrace reports its own frame under Thread, so that class is always dropped.
		skipped.add(Thread.class.getName());
		for (Class<?> c : skip) {
			skipped.add(c.getName());
		}
		List<StackTraceElement> elements = new ArrayList<StackTraceElement>();
		for (StackTraceElement e : Arrays.asList(Thread.currentThread().getStackTrace())) {
			if (elements.size() < max && !skipped.contains(e.getClassName())) {
				elements.add(e);
			}
		}
		return elements;
	}
}
