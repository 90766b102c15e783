/*
 * Forwards each fragment attach and detach callback to the FragmentRegistry given at construction,
 * logging the fragment before the call. It adds no filtering and keeps no state beyond its two
 * constructor arguments.
 */
package com.jalnetor.pgp;

import android.support.v4.app.Fragment;

import com.jalnetor.commons.utils.CollectionUtils;

class FragmentViewListenerAdapter implements FragmentListener {

	final PgpActivity activity;
	private final FragmentRegistry listener;

	FragmentViewListenerAdapter(PgpActivity activity, FragmentRegistry listener) {
		this.activity = activity;
		this.listener = listener;
	}

	@Override
	public void onAttach(Fragment fragment) {
		CollectionUtils.log("OnFragmentViewSemaphore.onRegister(%s)", new Object[] { fragment });
		listener.onAttach(fragment);
	}

	@Override
	public void onDetach(Fragment fragment) {
		CollectionUtils.log("OnFragmentViewSemaphore.onCreateView(%s)", new Object[] { fragment });
		listener.onDetach(fragment);
	}
}
