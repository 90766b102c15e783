package com.elmelia;

/**
 * A function from one value to another.
 */
public interface Func<A, R> {
	/**
	 * One result per input value; how null is handled is up to each implementation.
	 */
	R apply(A value);
}
