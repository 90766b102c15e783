/*
 * Reads the theme's minimum width for action buttons through ThemeUtils.getDimension.
 */
package com.elmelia.theming;

import android.content.res.Resources;

import com.jalnetor.R;
import com.jalnetor.commons.utils.ThemeUtils;

public class ThemeDimens {
	public static float getActionButtonWidth(Resources.Theme t) {
		return ThemeUtils.getDimension(t, R.attr.actionButtonStyle, android.R.attr.minWidth);
	}

}
