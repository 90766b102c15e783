/*
 * Maps the signature screen's two tabs to fragments the activity already holds: key 1 is the
 * signature view and key 2 the certificate view, both returned as-is rather than newly built. Any
 * other key throws UnexpectedException carrying that key.
 */
package com.jalnetor.pgp.certificates;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.pgp.PgpActivityListener;
import com.elmelia.TabsPagerAdapter;
import com.elmelia.UnexpectedException;

class SignaturePagerAdapter extends TabsPagerAdapter {

	final SignatureActivity activity;

	SignaturePagerAdapter(SignatureActivity activity, FragmentManager manager) {
		super(manager);
		this.activity = activity;
	}

	@Override
	protected Fragment createFragment(Object key, String fragmentTag) {
		PgpActivityListener listener;
		if (CollectionUtils.areEqual(key, 1)) {
			listener = activity.signatureView;
		} else if (CollectionUtils.areEqual(key, 2)) {
			listener = activity.certificateView;
		} else {
			throw new UnexpectedException(key);
		}
		return listener;
	}
}
