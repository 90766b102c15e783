/*
 * Runs onAttached only if the fragment still has a view when run, otherwise onDetached. The check
 * happens at execution time, not at construction.
 */
package com.jalnetor.activity;

import android.support.v4.app.Fragment;

class FragmentViewRunnable implements Runnable {

	private final Fragment fragment;
	private final Runnable onDetached;
	private final Runnable onAttached;

	FragmentViewRunnable(Fragment fragment, Runnable onDetached, Runnable onAttached) {
		this.fragment = fragment;
		this.onDetached = onDetached;
		this.onAttached = onAttached;
	}

	@Override
	public void run() {
		if (fragment.getView() == null) {
			onDetached.run();
		} else {
			onAttached.run();
		}
	}
}
