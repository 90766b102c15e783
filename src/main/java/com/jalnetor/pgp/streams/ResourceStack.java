package com.jalnetor.pgp.streams;

import com.jalnetor.commons.utils.CollectionUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * A stack of streams split by marks. closeToMark closes, newest first, everything pushed since the
 * last mark. The constructor places a mark at 0, so the first close closes everything.
 */
public abstract class ResourceStack<T> {
	private List<T> items = CollectionUtils.newList();
	private List<Integer> marks = CollectionUtils.newList();
	private T current;

	public ResourceStack() {
		addMark();
	}

	public void push(T stream) {
		items.add(stream);
		current = stream;
		onPushed(current);
	}

	/**
	 * Called with the new top stream after a push, and after closeToMark.
	 */
	protected abstract void onPushed(T stream);

	public void close() throws IOException {
		if (marks.isEmpty()) {
			return;
		}
		closeToMark();
	}

	public void addMark() {
		marks.add(items.size());
	}

	public void closeToMark() throws IOException {
		// The mark is the item count when addMark was called. For example, with mark 2 and 5
		// items, the last 3 are closed.
		int mark = CollectionUtils.removeLast(marks);

		int count = items.size();
		for (int i = 0; i < count - mark; i++) {
			T resource = CollectionUtils.removeLast(items);
			closeResource(resource);
		}
		// After closing, current points back to the top of the remaining stack, the item below the
		// mark, and the owner reads or writes it again.
		current = CollectionUtils.last(items);
		onPushed(current);
	}

	private void closeResource(T resource) throws IOException {
		if (resource instanceof InputStream) {
			InputStream s = (InputStream) resource;
			s.close();
		} else if (resource instanceof OutputStream) {
			OutputStream s = (OutputStream) resource;
			s.close();
		} else {
			// Only InputStream and OutputStream can be closed here; anything else throws.
			throw new RuntimeException("Unexpected " + resource);
		}
	}
}
