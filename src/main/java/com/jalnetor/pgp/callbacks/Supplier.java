/*
 * Callback type whose get method takes no arguments and returns a T.
 */
package com.jalnetor.pgp.callbacks;

public interface Supplier<T> {
	T get();
}
