/*
 * Single-method callback; notifyCurrentFragment passes the visible tab's fragment as its argument.
 */
package com.jalnetor.pgp.screens.keytabs;

public interface FragmentCallback {
	void onResult(Object ignored);
}
