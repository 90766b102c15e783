/*
 * Callback invoked when the user asks to start a key search.
 */
package com.jalnetor.pgp.hkp;

public interface SearchListener {
	void onSearchRequested();
}
