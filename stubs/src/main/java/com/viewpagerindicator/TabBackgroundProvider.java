package com.viewpagerindicator;

import android.graphics.drawable.Drawable;

/**
 * Part of the stand-in for ViewPagerIndicator's TabPageIndicator: gives the drawable that marks
 * the selected tab; asked again each time a tab is selected.
 */
public interface TabBackgroundProvider {
	Drawable getDrawable();
}
