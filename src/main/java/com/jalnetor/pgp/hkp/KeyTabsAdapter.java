/*
 * Pager adapter for the key screen's single tab. Tag 1 maps to the activity's statusView, and any
 * other tag throws. setupTabs must therefore create statusView before the pager asks for
 * fragments.
 */
package com.jalnetor.pgp.hkp;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.jalnetor.commons.utils.CollectionUtils;
import com.elmelia.UnexpectedException;
import com.elmelia.TabsPagerAdapter;

class KeyTabsAdapter extends TabsPagerAdapter {
	final HkpKeyActivity activity;

	KeyTabsAdapter(HkpKeyActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	protected Fragment createFragment(Object tag, String key) {
		if (!CollectionUtils.isEqual(tag, 1)) {
			throw new UnexpectedException(tag);
		}

		return activity.statusView;
	}
}
