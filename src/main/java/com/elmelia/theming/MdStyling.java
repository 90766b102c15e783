/*
 * Builds the app's Theme and Resources for a light or dark look in a named color. When
 * isMaterialSupported is true, a single theme stacks the AppCompat base, a shared Material style
 * and the color's Material style from the app package, and the base resources are used as they
 * are. Otherwise the colored theme comes from an ExternalTheme, and the app's own flat styles are
 * stacked on top. In that case loadAttributes maps resource ids to the external package's
 * attributes, and getResources wraps the base resources in a_2 unless the app package supplies the
 * theme. The static fields must be set before construction.
 */
package com.elmelia.theming;

import android.a.a.a_2;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.os.Build;

import com.jalnetor.R;
import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.commons.utils.PackageUtils;
import com.jalnetor.commons.utils.ThemeSettings;
import com.elmelia.UnexpectedException;

import java.util.Map;
import java.util.Set;

public class MdStyling {

	/**
	 * In the non-material path, this is the color whose style lives in the app package; it also
	 * replaces the requested color when ThemeSettings asks for the default.
	 */
	public static String defaultColor = "Blue";
	/**
	 * Style ids applied last on the default-package path. A value of -1 means unset and makes the
	 * constructor throw, so both must be assigned before construction.
	 */
	public static int lightThemeResId = -1;
	public static int darkThemeResId = -1;

	/**
	 * True when the resolved color equals defaultColor; in that case the app package supplies the
	 * theme and the base resources are returned unwrapped.
	 */
	private boolean useDefaultPackage;
	/**
	 * Built lazily by getResources and then reused; null means it has not been built yet.
	 */
	private Resources themedResources;
	private Resources baseResources;

	private ExternalTheme externalTheme;
	/**
	 * Maps a resource id referenced by the app theme to the same-named attribute id in the
	 * external package; filled by loadAttributes.
	 */
	private Map<Integer, Integer> attrMap = CollectionUtils.newMap();
	/**
	 * App attribute ids that resolved to a resource in the theme.
	 */
	private Set<Integer> attrSet = CollectionUtils.newSet();
	private Theme theme;
	
	public MdStyling(Context context, Resources resources, boolean isLight,
			String color) {
		super();
		logFormat("MdStylingModule(light = %s, color = %s)", isLight, color);
		baseResources = resources;
		// A null or empty color falls back to Purple, which gives the style name
		// Style.Material.Purple below.
		color = CollectionUtils.isNullOrEmpty(color) ? "Purple" : color;
		Theme uberTheme;

		if (isMaterialSupported()) {
			// baseResources must already be set here, because getResources caches its first
			// result; calling it earlier would cache null on this path.
			Resources r = getResources();
			uberTheme = r.newTheme();

			if (isLight) {
				uberTheme.applyStyle(R.style.Theme_AppCompat_Light, true);
			} else {
				uberTheme.applyStyle(R.style.Theme_AppCompat, true);
			}

			// Each applyStyle with force set to true overrides attributes from earlier styles, so
			// the order matters: the AppCompat base, then the shared Commons style, then the color
			// style, which wins.
			uberTheme.applyStyle(r.getIdentifier("Style.Material.Commons",
					"style", PackageUtils.getAppPackageName()), true);

			// For the color Green, this looks up the style Style.Material.Green in the app
			// package.
			uberTheme.applyStyle(r.getIdentifier(
					String.format("Style.Material.%s", color), "style",
					PackageUtils.getAppPackageName()), true);

			setTheme(uberTheme);
		} else {
			if (isDefaultColor()) {
				color = defaultColor;
			}
			// For example, light with Blue gives Light.Blue.Theme, and dark with Red gives
			// Dark.Red.Theme.
			String styleName = String.format("%s.%s.Theme",
					isLight ? "Light" : "Dark", color);
			// With defaultColor left at Blue, only Blue selects the app package; every other color
			// comes from the separate themes package.
			useDefaultPackage = CollectionUtils.areEqual(defaultColor, color);
			String packageName;
			if (useDefaultPackage) {
				packageName = PackageUtils.getAppPackageName();
			} else {
				packageName = "com.jalnetor.elmelia.themes";
			}
			logFormat("  package = %s", packageName);
			// externalTheme must exist before getResources runs below, because createResources
			// reads it when the app package is not used.
			externalTheme = new ExternalTheme(context.getPackageManager(),
					packageName, styleName);
			uberTheme = getResources().newTheme();
			if (isLight) {
				uberTheme.applyStyle(
						R.style.Theme_AppCompat_Light_DarkActionBar, true);
			} else {
				uberTheme.applyStyle(R.style.Theme_AppCompat, true);
			}

			// Below API level 14, the light variant also receives the dark Flat_Theme.
			if (Build.VERSION.SDK_INT < 14 || !isLight) {
				uberTheme.applyStyle(R.style.Flat_Theme, true);
			} else {
				uberTheme.applyStyle(R.style.Flat_Light_Theme, true);
			}

			uberTheme.applyStyle(R.style.ThemeCustomization, true);
			setTheme(uberTheme);
			// This must run after setTheme, because loadAttributes resolves attributes through
			// getTheme.
			loadAttributes();

			// The preset style is applied last so that it overrides the customization styles
			// above.
			if (useDefaultPackage) {
				int resid = isLight ? lightThemeResId : darkThemeResId;
				if (resid == -1) {
					throw new UnexpectedException(resid);
				}
				uberTheme.applyStyle(resid, true);
			}
		}
	}

	private void setTheme(Theme theme) {
		this.theme = theme;
	}

	public Theme getTheme() {
		return theme;
	}

	/**
	 * With material support or the default package, the base resources are returned as they are;
	 * only the external-package case wraps them in a_2 together with the external theme, attrMap
	 * and the external resources.
	 */
	private Resources createResources() {
		return isMaterialSupported() ? baseResources : useDefaultPackage ? baseResources : new a_2(
				baseResources, externalTheme.getTheme(), attrMap,
				externalTheme.getResources());
	}

	/**
	 * Built once and cached, so later calls return the same object even after fields change.
	 */
	public Resources getResources() {
		if (themedResources == null) {
			themedResources = createResources();
		}
		return themedResources;
	}

	// Maps the resources referenced by the theme's attributes to the
	// attributes of the same name in the external theme package.
	private void loadAttributes() {
		// App attributes to redirect. The loops below treat resids, names and extIds as parallel
		// arrays sharing the same index.
		int[] resids = new int[] { R.attr.alertDialogTheme,

		R.attr.listCheckedDrawable, R.attr.listView_listSelector,
				R.attr.dropDown_listSelector,
				R.attr.spinner_background,

				R.attr.actionBar_homeAsUpIndicator,
				R.attr.actionBar_background, R.attr.actionBar_textColor,
				R.attr.actionBar_textSelectHandle,
				R.attr.actionBar_searchViewTextBackground,
				R.attr.actionBar_editTextColor,
				R.attr.actionBar_overflowButtonSrc,

				R.attr.actionMode_background,
				R.attr.actionMode_titleTextColor,
				R.attr.actionMode_menuTextColor,
				R.attr.actionMode_closeDrawable,
				R.attr.actionMode_cutDrawable,
				R.attr.actionMode_copyDrawable,
				R.attr.actionMode_pasteDrawable,
				R.attr.actionMode_selectAllDrawable,

				R.attr.editText_background,
				R.attr.editText_textColorHighlight,
				R.attr.editText_textSelectHandleLeft,
				R.attr.editText_textSelectHandleRight,
				R.attr.editText_textSelectHandle,

				R.attr.scrollbar_thumbVertical,
				R.attr.scrollbar_fastScrollThumbDrawable,

				R.attr.checkBox_background,

				R.attr.alertDialog_fullDark,
				R.attr.alertDialog_topDark,
				R.attr.alertDialog_centerDark,
				R.attr.alertDialog_bottomDark,

				R.attr.alertDialog_fullBright,
				R.attr.alertDialog_topBright,
				R.attr.alertDialog_centerBright,
				R.attr.alertDialog_bottomBright,

				R.attr.alertDialog_bottomMedium,
				R.attr.alertDialog_centerMedium };

		int[] extIds = new int[resids.length];

		String[] names = new String[resids.length];
		for (int i = 0; i < names.length; ++i) {
			// Entry names come from the base resources; for example, R.attr.actionBar_background
			// gives actionBar_background, which is then looked up in the external package.
			names[i] = baseResources.getResourceEntryName(resids[i]);
		}

		Resources r = externalTheme.getResources();
		String packageName = externalTheme.getPackageName();
		for (int i = 0; i < resids.length; ++i) {
			// An attribute missing from the external package yields id 0 here, and that 0 is still
			// stored in the map.
			extIds[i] = r.getIdentifier(names[i], "attr", packageName);
		}

		// Resolves every attribute against the theme built so far, giving one TypedArray slot per
		// index.
		TypedArray ta = getTheme().obtainStyledAttributes(resids);

		for (int i = 0; i < resids.length; ++i) {
			// -1 is returned when the attribute does not resolve to a resource reference; such
			// attributes are left out of both attrMap and attrSet.
			int resid = ta.getResourceId(i, -1);
			logFormat("  attr = %s, resid = %s", CollectionUtils.toHexString(resids[i]),
					CollectionUtils.toHexString(resid));
			if (resid != -1) {
				// The map is keyed by the resolved resource id, so when two attributes point at
				// the same resource, only the last one's external id is kept.
				attrMap.put(resid, extIds[i]);
				attrSet.add(resids[i]);
			}
		}

		// TypedArrays are pooled by the platform and must be recycled after reading.
		ta.recycle();
	}

	public static void logFormat(String format, Object... args) {
		CollectionUtils.log(format, args);
	}
	
	private boolean isDefaultColor() {
		return ThemeSettings.useDefaultColor();
	}
	
	private boolean isMaterialSupported() {
		return true;
	}
}
