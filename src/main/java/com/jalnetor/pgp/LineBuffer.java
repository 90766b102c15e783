/*
 * Fixed-size line buffer. append does no bounds check, so callers test isFull first, and toText
 * decodes with the platform default charset.
 */
package com.jalnetor.pgp;

class LineBuffer {
	private byte[] bytes;
	private int length;

	public LineBuffer(int i) {
		bytes = new byte[i];
	}

	public boolean isFull() {
		boolean b = length == bytes.length;
		return b;
	}

	public void append(byte b) {
		bytes[length] = b;
		length++;
	}

	public void clear() {
		length = 0;
	}

	public String toText() {
		String s = new String(bytes, 0, length);
		return s;
	}

}
