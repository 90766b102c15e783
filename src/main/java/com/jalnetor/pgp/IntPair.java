/*
 * Mutable holder for two int values, with public fields and no logic.
 */
package com.jalnetor.pgp;

public class IntPair {
	public int first;
	public int second;
}
