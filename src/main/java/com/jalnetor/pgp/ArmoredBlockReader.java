/*
 * Scans a file byte by byte for OpenPGP armor marker lines and records where each one starts, so
 * callers can open a block as a FileSegment. The constructor runs the whole scan through
 * readBlocks and fills blocks in file order. getBlock pairs entries 2n and 2n+1 by position,
 * whatever kind of marker each one is. A line counts only if its whole content, without CR or LF,
 * equals one of the eight markers.
 */
package com.jalnetor.pgp;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.commons.utils.FileUtils;

public class ArmoredBlockReader {
	/**
	 * This is compared with the int from read(). Byte -1 widens to int -1, the end-of-stream
	 * value, while a data byte 0xFF reads as 255 and never matches it.
	 */
	private static final byte endOfStreamByte = -1;
	private static final byte carriageReturn = 13;
	private static final byte lineFeed = 10;

	private static final String beginMessage = toArmorLine("BEGIN PGP MESSAGE");
	private static final String beginPrivateKey = toArmorLine("BEGIN PGP PRIVATE KEY BLOCK");
	private static final String beginPublicKey = toArmorLine("BEGIN PGP PUBLIC KEY BLOCK");
	private static final String beginSignature = toArmorLine("BEGIN PGP SIGNATURE");
	private static final String endMessage = toArmorLine("END PGP MESSAGE");
	private static final String endPrivateKey = toArmorLine("END PGP PRIVATE KEY BLOCK");
	private static final String endPublicKey = toArmorLine("END PGP PUBLIC KEY BLOCK");
	private static final String endSignature = toArmorLine("END PGP SIGNATURE");

	private static List<String> markers;

	static {
		List<String> markers = CollectionUtils.newList();

		markers.add(beginMessage);
		markers.add(beginPrivateKey);
		markers.add(beginPublicKey);
		markers.add(beginSignature);

		markers.add(endMessage);
		markers.add(endPrivateKey);
		markers.add(endPublicKey);
		markers.add(endSignature);

		ArmoredBlockReader.markers = markers;
	}

	private List<BlockMarker> blocks = CollectionUtils.newList();

	private File file;

	public ArmoredBlockReader(File file) throws IOException {
		this.file = file;
		readBlocks(file);
	}

	public int getBlockCount() {
		// Each block uses two markers, so an odd leftover marker is dropped by the integer
		// division.
		return blocks.size() / 2;
	}

	public InputStream openBlock(int n) throws IOException {
		return getBlock(n).openStream();
	}

	public FileSegment getBlock(int n) throws IOException {
		BlockMarker begin = blocks.get(n * 2);
		BlockMarker end = blocks.get(n * 2 + 1);

		// The length runs from the begin marker's first byte to the end marker's last byte,
		// leaving out its line break. For example, a begin at 0 and a 25-character end marker
		// starting at 100 give 125.
		long l = end.offset + end.marker.length() - begin.offset;
		return new FileSegment(file, begin.offset, l);
	}

	private void readBlocks(File file) throws FileNotFoundException, IOException {
		LineBuffer lineBuffer = newLineBuffer();
		InputStream s = FileUtils.openInput(file);
		try {
			int offset = -1;
			while (true) {
				int read = s.read();
				byte b = (byte) read;
				offset++;
				if (read == endOfStreamByte || b == carriageReturn || b == lineFeed) {
					// A full buffer means the line was longer than its capacity and lost bytes, so
					// it is not matched. CR LF ends the line at the CR, and the LF then closes an
					// empty line that matches nothing.
					if (!lineBuffer.isFull()) {
						String marker = matchMarker(lineBuffer);
						if (marker != null) {
							addBlock(marker, offset);
						}
					}

					lineBuffer.clear();

					if (read == endOfStreamByte) {
						break;
					}
				} else {
					if (!lineBuffer.isFull()) {
						lineBuffer.append(b);
					}
				}
			}
		} finally {
			s.close();
		}
	}

	private void skipFile(File file) {
	}

	private static String toArmorLine(String s) {
		return "-----" + s + "-----";
	}

	private LineBuffer newLineBuffer() {
		int n = PgpCertificateHelper.maxValue(markers, PgpFilters.lengthAccessor);
		LineBuffer lineBuffer = new LineBuffer(n + 5);
		return lineBuffer;
	}

	private void addBlock(String marker, int offset) {
		// offset is the index of the terminator, so subtracting the marker length gives the line's
		// first byte. For example, a 27-character marker ended at offset 27 starts at 0.
		int offset2 = offset - marker.length();
		BlockMarker blockMarker = new BlockMarker(marker, offset2);
		blocks.add(blockMarker);
	}

	private String matchMarker(LineBuffer lineBuffer) {
		String s = lineBuffer.toText();
		for (String inference : markers) {
			if (CollectionUtils.areEqual(s, inference)) {
				return inference;
			}
		}
		return null;
	}

}
