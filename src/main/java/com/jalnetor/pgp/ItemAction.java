package com.jalnetor.pgp;

/**
 * An action run once for each item of a sequence.
 */
public interface ItemAction<T> {
	/**
	 * Any exception is left to whoever runs the sequence.
	 */
	void run(T item) throws Exception;
}
