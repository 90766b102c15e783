/*
 * Declares two public int constants, VALUE_ONE and VALUE_TWO, valued 1 and 2.
 */
package com.jalnetor.pgp;

public class Constants {
	public final static int VALUE_ONE = 0x1;
	public final static int VALUE_TWO = 0x2;
}
