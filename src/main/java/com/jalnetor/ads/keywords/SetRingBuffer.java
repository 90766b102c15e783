/*
 * Fixed-size ring of keyword sets whose write and read positions advance independently.
 */
package com.jalnetor.ads.keywords;

public class SetRingBuffer {

	/**
	 * One shared empty set is returned whenever every slot is null.
	 */
	private static final KeywordSet emptySet = new KeywordSet();

	private KeywordSet[] slots;
	private int writeIndex = 0;
	private int readIndex = 0;

	public SetRingBuffer(int size) {
		slots = new KeywordSet[size];
	}

	public void add(KeywordSet item) {

		// Once the ring is full, each new item overwrites the oldest slot.
		slots[writeIndex++] = item;
		if (writeIndex >= slots.length) {
			writeIndex = 0;
		}
	}

	public KeywordSet next() {

		// Reading wraps at the end and passes over unfilled slots.
		for (int i = 0; i < slots.length; i++) {
			// At most one full lap is scanned, so an all-null ring ends the loop instead of
			// spinning.
			if (readIndex >= slots.length) {
				readIndex = 0;
			}
			KeywordSet set = slots[readIndex++];
			if (set != null) {
				return set;
			}
		}

		return emptySet;
	}
}
