package com.jalnetor.commons.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.jalnetor.commons.dependency.ContextTracker;

/**
 * The program's version as its package gives it, and the platform's SDK level.
 */
public class AppConfig {
	private static AppConfig instance;

	public String version;
	public String versionName;

	/**
	 * Built once, on the first call. synchronized, so concurrent first calls still share one
	 * instance.
	 */
	public static synchronized AppConfig getInstance() {
		if (instance == null) {
			Context context = ContextTracker.get(Context.class);
			instance = new AppConfig();
			try {
				instance.versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				// If reading the program's own package fails, the caller gets an unchecked error
				// and no instance is kept.
				throw new IllegalStateException(e);
			}
			// version and versionName always hold the same text.
			instance.version = instance.versionName;
		}
		return instance;
	}

	public static AppConfig get() {
		return getInstance();
	}

	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	public static int sdkVersion() {
		return getSdkVersion();
	}
}
