package com.elmelia;

/**
 * Converts a value of one type to another.
 */
public interface Converter<A, R> {
	/**
	 * One result per input value; how null is handled is up to each implementation.
	 */
	R convert(A value);
}
