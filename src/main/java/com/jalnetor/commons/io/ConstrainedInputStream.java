package com.jalnetor.commons.io;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads at most the given number of bytes of the stream beneath, then reports its end.
 */
public class ConstrainedInputStream extends FilterInputStream {
	/**
	 * Bytes still allowed. It drops only by what the stream beneath actually gave or skipped.
	 */
	private long remaining;

	public ConstrainedInputStream(InputStream in, long limit) {
		super(in);
		remaining = limit;
	}

	@Override
	public int read() throws IOException {
		if (remaining <= 0) {
			return -1;
		}
		int b = in.read();
		if (b >= 0) {
			remaining--;
		}
		return b;
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		if (remaining <= 0) {
			return -1;
		}
		// The request is cut to what is left: len 8192 with 100 remaining asks for 100. The
		// minimum is at most len, so the cast cannot overflow.
		int n = in.read(b, off, (int) Math.min(len, remaining));
		if (n > 0) {
			remaining -= n;
		}
		return n;
	}

	@Override
	public long skip(long n) throws IOException {
		long skipped = in.skip(Math.min(n, remaining));
		remaining -= skipped;
		return skipped;
	}

	@Override
	public int available() throws IOException {
		return (int) Math.min(in.available(), remaining);
	}

	@Override
	public boolean markSupported() {
		// Mark is off, since reset would not restore remaining.
		return false;
	}
}
