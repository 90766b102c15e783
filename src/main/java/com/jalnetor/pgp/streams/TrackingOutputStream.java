/*
 * An output stream that forwards every write to wrapped, the top of a stack of layered streams.
 * Subclasses push layers, and the stack updates wrapped each time a layer is pushed or closed.
 */
package com.jalnetor.pgp.streams;

import java.io.IOException;
import java.io.OutputStream;

public class TrackingOutputStream extends OutputStream {
	protected OutputStream wrapped;
	private ResourceStack<OutputStream> stack = new OutputStreamStack(this);

	public TrackingOutputStream() {
	}

	@Override
	public void write(int oneByte) throws IOException {
		wrapped.write(oneByte);
	}

	@Override
	public void write(byte[] buffer) throws IOException {
		wrapped.write(buffer);
	}

	@Override
	public void write(byte[] buffer, int offset, int count) throws IOException {
		wrapped.write(buffer, offset, count);
	}

	@Override
	public void close() throws IOException {
		// Closes only the layers above the most recent mark. When only the constructor's mark
		// remains, this closes every layer, and any later close does nothing.
		stack.close();
	}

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

	protected void push(OutputStream stream) {
		stack.push(stream);
	}
}
