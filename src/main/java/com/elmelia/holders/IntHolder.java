package com.elmelia.holders;

/**
 * A value that a method hands back through its argument.
 */
public class IntHolder<T> {
	/**
	 * Set by the called method and read by the caller afterwards.
	 */
	public T value;
}
