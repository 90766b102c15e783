/*
 * Applies a trust result from TrustStateCallback to the activity's page, which sets whether trust
 * or untrust is shown.
 */
package com.jalnetor.pgp.certificates;

class SetCheckedRunnable implements Runnable {
	final TrustStateCallback parent;

	final private boolean trusted;
	SetCheckedRunnable(TrustStateCallback parent, boolean trusted) {
		this.parent = parent;
		this.trusted = trusted;
	}

	@Override
	public void run() {
		parent.activity.page.setTrustState(trusted);
	}
}
