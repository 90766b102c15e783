/*
 * Contract for producing a value of type T on demand through get.
 */
package com.elmelia.functions;

public interface ValueSupplier<T> {
	T get();
}
