/*
 * Holds a single constant, version, whose value is 1.
 */
package com.jalnetor.pgp;

public class Defaults {
	public static final int version = 1;
}
