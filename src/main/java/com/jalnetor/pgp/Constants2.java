/*
 * Declares one shared integer constant, SIZE, equal to 4.
 */
package com.jalnetor.pgp;

public interface Constants2 {
	public static final int SIZE = 4;
}
