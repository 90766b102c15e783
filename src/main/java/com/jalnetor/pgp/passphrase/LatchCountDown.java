/*
 * Runnable that releases the thread waiting in askPassword by counting its one-count latch down.
 */
package com.jalnetor.pgp.passphrase;

import java.util.concurrent.CountDownLatch;

class LatchCountDown implements Runnable {
	private final CountDownLatch latch;

	LatchCountDown(CountDownLatch latch) {
		this.latch = latch;
	}

	@Override
	public void run() {
		AskPassword.log("Count down. %s", latch);
		latch.countDown();
	}
}
