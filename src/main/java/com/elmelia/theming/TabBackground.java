/*
 * Supplies tab backgrounds as a new drawable made from ThemeColors.tabTextColor on every call.
 */
package com.elmelia.theming;

import android.graphics.drawable.Drawable;

import com.jalnetor.commons.utils.DrawableUtils;
import com.viewpagerindicator.TabBackgroundProvider;

class TabBackground implements
		TabBackgroundProvider {
	@Override
	public Drawable getDrawable() {
		return DrawableUtils.fromColor(ThemeColors.tabTextColor);
	}
}
