/*
 * Keeps one replaceable settings instance and tells a single registered Observer whenever it is
 * replaced. Calling setObserver overwrites any earlier observer and sends no notification.
 */
package com.jalnetor.ads;

import java.util.Observer;

public class AppSettings {

	public int sizeA = 2;
	public int sizeB = 2;
	public static String label;
	private static AppSettings instance = new AppSettings();
	private static Observer observer;

	public static void setObserver(Observer x) {
		observer = x;
	}

	public static void setInstance(AppSettings instance) {
		AppSettings.instance = instance;
		notifyChanged();
	}

	private static void notifyChanged() {
		dispatch(observer, instance);
	}

	private static void dispatch(Observer x, AppSettings appSettings) {
		if (x == null)
			return;
		// The Observable argument is always null; the observer gets the new settings as the second
		// argument.
		x.update(null, appSettings);
	}

	public static AppSettings getInstance() {
		return instance;
	}
}
