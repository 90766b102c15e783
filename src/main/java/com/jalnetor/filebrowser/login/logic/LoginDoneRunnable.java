package com.jalnetor.filebrowser.login.logic;

/**
 * Hands the sign-in's outcome to the screen on the UI thread.
 */
class LoginDoneRunnable implements Runnable {

	private final BaseLoginActivity	owner;
	private final Object			result;

	LoginDoneRunnable(BaseLoginActivity owner, Object result) {
		this.owner = owner;
		this.result = result;
	}

	@Override
	public void run() {
		// Posted from BaseLoginActivity.run, so this runs on the UI thread.
		owner.onLoginDone(result);
	}
}
