/*
 * Told which range of a parent's children is about to be detached.
 */
package com.elmelia.adapter;

import android.view.ViewGroup;

public interface ViewDetacher {
	void detachChildren(ViewGroup parent, int start, int count);
}
