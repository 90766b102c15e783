/*
 * Callback contract: accept takes one value of type T and returns nothing.
 */
package com.elmelia.functions;

public interface ValueConsumer<T> {
	void accept(T value);
}
