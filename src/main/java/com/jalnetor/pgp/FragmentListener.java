/*
 * Callback told when a support-library Fragment is attached or detached.
 */
package com.jalnetor.pgp;

import android.support.v4.app.Fragment;

public interface FragmentListener {
	public void onAttach(Fragment fragment);
	public void onDetach(Fragment fragment);
}
