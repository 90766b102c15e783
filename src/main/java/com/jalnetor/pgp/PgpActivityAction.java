/*
 * A FragmentRegistry that tells its activity to load content once the last entry is removed.
 */
package com.jalnetor.pgp;

class PgpActivityAction extends FragmentRegistry {
	final PgpActivity activity;

	PgpActivityAction(PgpActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onLastRemoved() {
		activity.loadContent();
	}
}
