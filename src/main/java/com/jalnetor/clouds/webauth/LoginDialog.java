package com.jalnetor.clouds.webauth;

import android.app.Activity;
import android.app.Dialog;

import com.jalnetor.clouds.callbacks.ResultCallback;

/**
 * The dialog a web sign-in runs in; it gives the signed-in account's Credentials, or the error, to
 * its callback.
 */
public abstract class LoginDialog extends Dialog {

	protected final Activity		activity;
	protected final ResultCallback	callback;

	protected LoginDialog(Activity activity, ResultCallback callback) {
		super(activity);
		this.activity = activity;
		this.callback = callback;
	}
}
