/*
 * An input stream that forwards every read to wrapped, the top of a stack of layered streams.
 * Subclasses push layers, and the stack updates wrapped each time a layer is pushed or closed.
 */
package com.jalnetor.pgp.streams;

import java.io.IOException;
import java.io.InputStream;

public class TrackingInputStream extends InputStream {
	private ResourceStack<InputStream> stack = new InputStreamStack(this);
	protected InputStream wrapped;

	public TrackingInputStream() {
	}

	@Override
	public int read() throws IOException {
		// A layer must be pushed before reading, because wrapped starts unset.
		return wrapped.read();
	}

	public int read(byte[] buffer) throws IOException {
		return wrapped.read(buffer);
	}

	public int read(byte[] buffer, int byteOffset, int byteCount)
			throws IOException {
		return wrapped.read(buffer, byteOffset, byteCount);
	}

	@Override
	public void close() throws IOException {
		// Closes only the layers above the most recent mark. When only the constructor's mark
		// remains, this closes every layer, and any later close does nothing.
		stack.close();
	}

	// -------------------------------------------------- Control methods
	
	public void addMark() {
		// Records the current depth, so the next closeToMark closes only the layers pushed after
		// this call.
		stack.addMark();
	}

	/**
	 * Closes the layers pushed since the last addMark; wrapped is then the layer below them.
	 */
	public void closeToMark() throws IOException {
		stack.closeToMark();
	}

	protected void push(InputStream stream) {
		stack.push(stream);
	}
}
