/*
 * Callback type that takes one value of type T and returns nothing.
 */
package com.jalnetor.pgp.callbacks;

public interface Consumer<T> {
	void accept(T t);
}
