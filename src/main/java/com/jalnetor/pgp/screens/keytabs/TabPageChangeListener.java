/*
 * Refreshes the options menu each time the pager settles on another tab, so onCreateOptionsMenu
 * runs again; scroll events are ignored.
 */
package com.jalnetor.pgp.screens.keytabs;

import android.support.v4.view.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {

	final KeysTabsActivity activity;

	TabPageChangeListener(KeysTabsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		activity.supportInvalidateOptionsMenu();
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
}
