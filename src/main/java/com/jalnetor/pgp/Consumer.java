/*
 * Generic callback that accepts one item of type T and returns nothing.
 */
package com.jalnetor.pgp;

public interface Consumer<T> {

	void accept(T item);
}
