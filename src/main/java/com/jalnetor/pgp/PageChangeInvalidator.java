/*
 * Page-change listener that rebuilds the activity's options menu whenever a ViewPager page is
 * selected; scroll events are ignored.
 */
package com.jalnetor.pgp;

import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;

class PageChangeInvalidator implements ViewPager.OnPageChangeListener {
    private final ActionBarActivity activity;

    PageChangeInvalidator(ActionBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int i) {
        // With no activity, page selection does nothing.
        if (activity != null) {
            activity.supportInvalidateOptionsMenu();
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
