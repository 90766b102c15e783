package com.jalnetor.filebrowser.login.model;

import com.jalnetor.activity.MyActivity;
import com.jalnetor.filebrowser.login.callbacks.LoginCallback;
import com.jalnetor.filebrowser.login.callbacks.LoginHandler;

/**
 * What the sign-in screen needs: the activity it starts from, its title, who signs in and who hears
 * the result.
 */
public class LoginParams {
	/**
	 * Every field must be set before BaseLoginActivity.start; the screen reads them from its own
	 * copy.
	 */
	public MyActivity activity;
	public String title;
	public LoginCallback callback;
	public LoginHandler handler;
}
