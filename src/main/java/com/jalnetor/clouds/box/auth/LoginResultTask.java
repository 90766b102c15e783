package com.jalnetor.clouds.box.auth;

/**
 * Gives a Box sign-in's account, or its error, to the sign-in's callback on the UI thread.
 */
class LoginResultTask implements Runnable {

	private final BoxOAuthLogin	owner;
	private final Object		account;
	private final Exception		error;

	/**
	 * Made only by BoxOAuthLogin. A null error marks success; otherwise account is null.
	 */
	LoginResultTask(BoxOAuthLogin owner, Object account, Exception error) {
		this.owner = owner;
		this.account = account;
		this.error = error;
	}

	@Override
	public void run() {
		owner.deliver(account, error);
	}
}
