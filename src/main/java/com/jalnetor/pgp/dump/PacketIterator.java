/*
 * Wraps a BCPGInputStream as a raw Iterator over its packets, reading one packet ahead so hasNext
 * can tell whether another exists; a null from readPacket marks the end. I/O failures resurface as
 * RuntimeException.
 */
package com.jalnetor.pgp.dump;

import java.io.IOException;
import java.util.Iterator;

import org.bouncycastle.bcpg.BCPGInputStream;
import org.bouncycastle.bcpg.Packet;

public class PacketIterator implements Iterator {

	public PacketIterator(BCPGInputStream aInput) {
		super();
		input = aInput;
	}

	private BCPGInputStream input;
	private Packet peeked;

	@Override
	public boolean hasNext() {
		Packet packet = peekPacket();
		return packet != null;
	}

	@Override
	public Object next() {
		return nextPacket();
	}

	@Override
	public void remove() {
		throw new RuntimeException("Not supported.");
	}

	public Packet nextPacket() {
		Packet packet = takePeeked();
		return packet;
	}

	/**
	 * Clears the lookahead after fetching, so each packet is returned once; at end of stream next
	 * returns null rather than throwing.
	 */
	private Packet takePeeked() {
		Packet packet = peekPacket();
		peeked = null;
		return packet;
	}

	private Packet peekPacket() {
		if (peeked != null)
			return peeked;
		try {
			peeked = readPacket();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return peeked;
	}

	private Packet readPacket() throws IOException {
		return input.readPacket();
	}
}
