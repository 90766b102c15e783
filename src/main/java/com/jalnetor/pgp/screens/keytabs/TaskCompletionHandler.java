/*
 * When the callback runs, posts a TaskCompletionRunnable through the fragment's runOnUi, which
 * then reloads the list.
 */
package com.jalnetor.pgp.screens.keytabs;

import com.jalnetor.pgp.service.callback.Callback;

class TaskCompletionHandler implements Callback {
	final KeysTabFragment owner;

	TaskCompletionHandler(KeysTabFragment keysTabFragment) {
		this.owner = keysTabFragment;
	}

	@Override
	public void run() {
		owner.runOnUi(new TaskCompletionRunnable(this));
	}

}
