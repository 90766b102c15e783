/*
 * Supplies the key screen's only tab: key 1 maps to the activity's existing page fragment, which
 * is returned as-is rather than built anew, and any other key throws UnexpectedException.
 */
package com.jalnetor.pgp.certificates;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.jalnetor.commons.utils.CollectionUtils;
import com.elmelia.TabsPagerAdapter;
import com.elmelia.UnexpectedException;

class KeyPagerAdapter extends TabsPagerAdapter {

	final KeyActivity activity;

	KeyPagerAdapter(KeyActivity activity, FragmentManager manager) {
		super(manager);
		this.activity = activity;
	}

	@Override
	protected Fragment createFragment(Object key, String fragmentTag) {
		Fragment fragment = null;
		if (CollectionUtils.areEqual(key, 1)) {
			fragment = activity.page;
		} else {
			throw new UnexpectedException(key);
		}
		return fragment;
	}
}
