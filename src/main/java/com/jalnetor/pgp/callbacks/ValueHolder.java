/*
 * Read and write access to one value of type TValue through a getter and a setter.
 */
package com.jalnetor.pgp.callbacks;

public interface ValueHolder<TValue> {

	TValue getValue();

	void setValue(TValue value);
}
