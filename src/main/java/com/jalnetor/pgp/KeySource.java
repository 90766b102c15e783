/*
 * Converts between key sources and integer codes; fromCode indexes values(), which works because
 * each code equals its ordinal.
 */
package com.jalnetor.pgp;

public enum KeySource {
	UNKNOWN(0), USER(1), WEB(2), EXTRACTED(3);

	int value;

	KeySource(int value) {
		this.value = value;
	}

	/**
	 * A code outside 0 to 3 throws ArrayIndexOutOfBoundsException.
	 */
	public static KeySource fromCode(int code) {
		return values()[code];
	}

	public int getCode() {
		return value;
	}
}
