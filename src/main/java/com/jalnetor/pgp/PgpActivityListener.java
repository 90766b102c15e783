/*
 * A fragment that announces itself. The activity constructor fires onAttach on the activity's
 * FragmentListener, and unsubscribe fires onDetach through getActivityEvents; the no-argument
 * constructor announces nothing.
 */
package com.jalnetor.pgp;

import com.jalnetor.activity.BaseFragment;
import com.jalnetor.activity.MyActivity;

public class PgpActivityListener extends BaseFragment<MyActivity> {
	public PgpActivityListener() {
	}

	public PgpActivityListener(PgpActivity activity) {
		FragmentListener cast = activity.getEvents().fire(FragmentListener.class);
		cast.onAttach(this);
	}

	@Override
	protected void unsubscribe() {
		FragmentListener cast = this.getActivityEvents().fire(FragmentListener.class);
		cast.onDetach(this);
	}
}
