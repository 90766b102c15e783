package com.jalnetor.pgp;

import com.jalnetor.activity.BaseFragment;
import com.jalnetor.activity.MyActivity;

/**
 * Fragment that registers itself with the activity's FragmentListener event when created for an
 * activity.
 */
public class PgpActivityListener extends BaseFragment<MyActivity> {
	public PgpActivityListener() {
	}

	/**
	 * Attaching here is paired with the detach in unsubscribe.
	 */
	public PgpActivityListener(PgpActivity activity) {
		FragmentListener cast = activity.getEvents().get(FragmentListener.class);
		cast.attach(this);
	}

	@Override
	protected void unsubscribe() {
		FragmentListener cast = this.getActivityEvents().get(FragmentListener.class);
		cast.detach(this);
	}
}
