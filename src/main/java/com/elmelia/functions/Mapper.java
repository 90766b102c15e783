package com.elmelia.functions;

/**
 * Maps a value to the value compared in its place.
 */
public interface Mapper<T> {
	/**
	 * ListDiffer hashes the result, so equal items must map to equal values.
	 */
	T map(T value);
}
