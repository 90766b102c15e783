/*
 * Static hex text helpers; most pass straight through to HexUtils or CollectionUtils, while
 * toHexString and longToHexPair build their output here.
 */
package com.jalnetor.pgp;

import com.jalnetor.commons.utils.CollectionUtils;
import com.elmelia.HexUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class HexCodec {

	public static String decodeStream(String separator, InputStream inputStream)
			throws IOException {
		return HexUtils.decodeStream(separator, inputStream);
	}

	public static String decodeBytes(String separator, byte[] data)
			throws UnsupportedEncodingException {
		return HexUtils.decodeBytes(separator, data);
	}

	public static String intToHex(int data) {
		return HexUtils.intToHex(data);
	}

	public static String byteToHex(byte data) {
		return HexUtils.byteToHex(data);
	}

	public static String longToHex(long data) {
		return HexUtils.longToHex(data);
	}

	public static String toHexString(byte[] data) {
		StringBuilder result = new StringBuilder();
		int i = 0;
		for (byte b : data) {
			// Puts a space before each byte at an even index after the first, which groups bytes
			// in pairs: 0A, 1B, 2C gives "0A1B 2C".
			if (i != 0 && (i % 2) == 0) {
				result.append(" ");
			}
			// With %02X, a negative byte prints as its unsigned value, so -1 gives "FF".
			result.append(String.format("%02X", b));
			i++;
		}
		return result.toString();
	}

	public static String appendSuffix(String text, String suffix) {
		return CollectionUtils.appendSuffix(text, suffix);
	}

	public static String removeSuffix(String text, String suffix) {
		return CollectionUtils.removeSuffix(text, suffix);
	}

	public static String longToHexPair(long data) {
		// The shift takes the high 32 bits and the cast takes the low 32 bits; each half goes to
		// intToHex, and a space joins them.
		return HexCodec.intToHex((int) (data >> 32)) + " "
				+ HexCodec.intToHex((int) data);
	}
}
