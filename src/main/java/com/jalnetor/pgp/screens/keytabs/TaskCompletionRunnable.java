/*
 * Calls refresh on the fragment reached through its handler, reloading the list with no search
 * filter.
 */
package com.jalnetor.pgp.screens.keytabs;

class TaskCompletionRunnable implements Runnable {
	final TaskCompletionHandler owner;

	TaskCompletionRunnable(TaskCompletionHandler taskCompletionHandler) {
		this.owner = taskCompletionHandler;
	}

	@Override
	public void run() {
		owner.owner.refresh();
	}
}
