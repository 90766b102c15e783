package com.jalnetor.clouds.onedrive.entity;

/**
 * A script for the sign-in page, and the object it may call under name.
 */
public class OneDriveJavaScriptEntity {

	public String	name;
	public Object	object;
	public String	js;
}
