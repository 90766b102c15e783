package com.jalnetor.pgp;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The hex forms of bytes and key ids that the packet dump prints. */
public class HexCodecTest {
	@Test
	public void groupsBytesInPairsAndSplitsKeyIds() throws Exception {
		assertEquals("0102 03", HexCodec.toHexString(new byte[] { 1, 2, 3 }));
		assertEquals("FFEE0011 22334455", HexCodec.longToHexPair(0xFFEE001122334455L));
	}
}
