/*
 * Pager adapter that maps tab tags to the two fragments already held by the activity, returning
 * those instances instead of building new ones.
 */
package com.jalnetor.pgp.certificates;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.pgp.PgpActivityListener;
import com.elmelia.TabsPagerAdapter;
import com.elmelia.UnexpectedException;

class CertificatePagerAdapter extends TabsPagerAdapter {
	final CertificateActivity activity;
	CertificatePagerAdapter(CertificateActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	protected Fragment createFragment(Object tag, String fragmentName) {
		PgpActivityListener result;
		// Tag 1 gives activity.page and tag 2 gives activity.certificateView. Any other tag throws
		// UnexpectedException, so adding a tab needs a new branch here.
		if (CollectionUtils.areEqual(tag, 1)) {
			result = activity.page;
		} else if (CollectionUtils.areEqual(tag, 2)) {
			result = activity.certificateView;
		} else {
			throw new UnexpectedException(tag);
		}

		return result;
	}
}
