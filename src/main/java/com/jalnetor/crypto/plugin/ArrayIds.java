/*
 * Holds integer resource identifiers for two arrays, one of labels and one of values.
 */
package com.jalnetor.crypto.plugin;

public final class ArrayIds {

	public static final int language_labels = 0x7f0e0001;
	public static final int language_values = 0x7f0e0000;
}
