/*
 * Reports a failed ProcessFileRunnable step: it logs the exception message, shows the try-again
 * button, then logs an empty message.
 */
package com.jalnetor.pgp.screens;

class ShowErrorRunnable implements Runnable {

	final ProcessFileRunnable owner;
	private final Exception error;

	ShowErrorRunnable(ProcessFileRunnable owner, Exception error) {
		this.owner = owner;
		this.error = error;
	}

	@Override
	public void run() {
		owner.activity.logMessage("Error... %s", error.getMessage());
		owner.activity.buttonsBar.showButton(owner.activity.tryAgainButton);
		owner.activity.logMessage("");
	}
}
