package com.jalnetor.clouds.model;

import android.app.Activity;

import com.jalnetor.clouds.CloudProvider;
import com.jalnetor.clouds.callbacks.ResultCallback;

/**
 * A sign-in request: what the user gave, the activity that shows the sign-in, the cloud signed in
 * to, and who hears the result when it comes later.
 */
public class CloudLogin {

	/**
	 * Public fields; activity, cloud and callback stay null until assigned after construction.
	 */
	public String			username;
	public String			password;
	public Activity			activity;
	public CloudProvider	cloud;
	public ResultCallback	callback;

	public CloudLogin(String username, String password) {
		this.username = username;
		this.password = password;
	}
}
