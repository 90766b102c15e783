/*
 * Binds PgpActivity to PgpActivityListener through ActivityPresenter, passing the activity up.
 */
package com.jalnetor.pgp;

import com.elmelia.ActivityPresenter;

public class PgpActivityPresenter extends ActivityPresenter<PgpActivity, PgpActivityListener> {
	public PgpActivityPresenter(PgpActivity activity) {
		super(activity);
	}
}
