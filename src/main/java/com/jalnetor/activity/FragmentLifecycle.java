package com.jalnetor.activity;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

/**
 * Remembers the activity a fragment was attached to, for when the framework does not give it.
 */
public class FragmentLifecycle {
	/**
	 * Held strongly until a later onAttach replaces it.
	 */
	private FragmentActivity attached;

	public void onAttach(Activity activity) {
		// Other activities leave the one already remembered in place.
		if (activity instanceof FragmentActivity) {
			attached = (FragmentActivity) activity;
		}
	}

	/**
	 * The framework's activity when there is one, else the one seen in onAttach (null if none).
	 */
	public FragmentActivity getActivity(FragmentActivity fromFramework) {
		return fromFramework != null ? fromFramework : attached;
	}
}
