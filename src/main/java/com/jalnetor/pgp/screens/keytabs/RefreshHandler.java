/*
 * On a cancel event, posts a RefreshRunnable through the fragment's runOnUi to reload the list.
 */
package com.jalnetor.pgp.screens.keytabs;

import com.jalnetor.pgp.CancelListener;

class RefreshHandler implements CancelListener {
	final KeysTabFragment owner;

	RefreshHandler(KeysTabFragment keysTabFragment) {
		this.owner = keysTabFragment;
	}

	@Override
	public void onCancel() {
		owner.runOnUi(new RefreshRunnable(this));
	}

}
