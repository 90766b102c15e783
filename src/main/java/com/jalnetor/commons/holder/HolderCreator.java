package com.jalnetor.commons.holder;

/**
 * Makes a new, detached holder for a row.
 */
public interface HolderCreator<T extends BaseHolder> {
	/**
	 * Each call gives a new holder, not yet bound to any view.
	 */
	T create();
}
