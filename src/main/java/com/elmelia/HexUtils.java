package com.elmelia;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

/**
 * Hex text of numbers, and hex dumps of bytes: 16 bytes a line, each line starting with the given
 * prefix, the bytes in hex and then as text, with a dot for each byte that is not a printable
 * ASCII character.
 */
public final class HexUtils {
	private static final int BYTES_PER_LINE = 16;

	private HexUtils() {
	}

	public static String byteToHex(byte value) {
		// Masked to 0-255 so a negative byte prints as two digits: -1 gives FF, not FFFFFFFF.
		return String.format("%02X", value & 0xff);
	}

	public static String intToHex(int value) {
		// Zero-padded to 8 digits; a negative value prints in two's complement, -1 as FFFFFFFF.
		return String.format("%08X", value);
	}

	public static String longToHex(long value) {
		return String.format("%016X", value);
	}

	public static String decodeStream(String prefix, InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// Reads to the end of the stream; the stream is left open for the caller.
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return decodeBytes(prefix, out.toByteArray());
	}

	public static String decodeBytes(String prefix, byte[] data) throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		// Empty data gives an empty string.
		for (int start = 0; start < data.length; start += BYTES_PER_LINE) {
			int end = Math.min(start + BYTES_PER_LINE, data.length);
			byte[] text = new byte[end - start];
			sb.append(start == 0 ? "" : "\n").append(prefix);
			// Always 16 slots, blanks for missing bytes, so a short last line's text lines up: 20
			// bytes give a second line of 4 bytes and 12 blanks.
			for (int i = start; i < start + BYTES_PER_LINE; i++) {
				sb.append(i < end ? byteToHex(data[i]) + " " : "   ");
			}
			for (int i = start; i < end; i++) {
				// Only 0x20 to 0x7e show; a byte from 0x80 up is negative here and also becomes a
				// dot.
				text[i - start] = data[i] >= 0x20 && data[i] < 0x7f ? data[i] : (byte) '.';
			}
			sb.append(' ').append(new String(text, "US-ASCII"));
		}
		return sb.toString();
	}
}
