/*
 * Loads the resources of another installed package by package name and builds Android themes from
 * that package's style resources. The constructor resolves the package's Resources once, looks up
 * the named style in that package and applies it to the theme that getTheme returns. createTheme
 * later builds further themes from the same Resources, and each one is independent of the
 * constructor's theme.
 */
package com.elmelia.theming;

import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Resources;
import android.content.res.Resources.Theme;

import com.jalnetor.commons.utils.CollectionUtils;

public class ExternalTheme {

	private Resources resources;
	private String packageName;
	private Theme theme;

	public ExternalTheme(PackageManager pm, String packageName, String theme) {
		this.packageName = packageName;
		try {
			resources = pm.getResourcesForApplication(this.packageName);
		} catch (NameNotFoundException nfe) {
			// An unknown package is rethrown unchecked, so construction fails rather than leaving
			// resources null.
			throw new RuntimeException(nfe);
		}
		int themeResid = resources.getIdentifier(theme, "style",
				this.packageName);
		CollectionUtils.log("[Externals] package = %s, theme = %s, themeResid = %s [%s]",
				this.packageName, theme, CollectionUtils.toHexString(themeResid),
				resources.getResourceEntryName(themeResid));
		Theme m = resources.newTheme();
		m.applyStyle(themeResid, true);
		this.theme = m;
	}

	public Theme createTheme(String name) {
		Theme extended;
		extended = resources.newTheme();
		// Each call yields a fresh theme holding only the named style, so it does not inherit
		// anything from the constructor's theme.
		extended.applyStyle(findStyleId(name), true);
		return extended;
	}

	private int findStyleId(String name) {
		return resources.getIdentifier(name, "style", packageName);
	}

	public Theme getTheme() {
		return theme;
	}

	public Resources getResources() {
		return resources;
	}
	
	public String getPackageName() {
		return packageName;
	}
}
