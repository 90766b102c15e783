/*
 * State shared between the background login thread and the sign-in UI. The latch, with a count of
 * one, releases the waiting thread, which then reads the code, the account fields and the
 * callback.
 */
package com.jalnetor.clouds.gdrive.model.login;

import android.app.Activity;

import com.jalnetor.clouds.callbacks.ResultCallback;

import java.util.concurrent.CountDownLatch;

public class LoginRequest {

	public final Activity	activity;
	public final CountDownLatch	done	= new CountDownLatch(1);
	public String				authCode;
	public String				accountName;
	public String				accountId;
	public ResultCallback callback;

	public LoginRequest(Activity activity) {
		this.activity = activity;
	}

}
