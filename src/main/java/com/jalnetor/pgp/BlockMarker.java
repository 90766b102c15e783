/*
 * Pairs a matched marker string with the offset of its line's first byte.
 */
package com.jalnetor.pgp;

class BlockMarker {
	String marker;
	int offset;

	public BlockMarker(String marker, int offset) {
		this.marker = marker;
		this.offset = offset;
	}
}
