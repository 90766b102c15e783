/*
 * Tracks attached fragments in a set and calls onLastRemoved, a hook for subclasses, when a detach
 * empties it.
 */
package com.jalnetor.pgp;

import android.support.v4.app.Fragment;

import com.jalnetor.commons.utils.CollectionUtils;

import java.util.Set;

public class FragmentRegistry implements FragmentListener {

	private Set<Fragment> fragments = CollectionUtils.newSet();

	@Override
	public void onAttach(Fragment fragment) {
		fragments.add(fragment);
	}

	@Override
	public void onDetach(Fragment fragment) {
		// An empty set returns early, so the hook fires only when a removal takes a non-empty set
		// to empty.
		if (CollectionUtils.isEmpty(fragments)) {
			return;
		}
		fragments.remove(fragment);
		if (CollectionUtils.isEmpty(fragments)) {
			onLastRemoved();
		}
	}

	protected void onLastRemoved() {
	}
}
