/*
 * Pager adapter for HelpActivity that hands out the activity's ready-made fragments instead of
 * creating new ones. Tag 1 gives the OpenPGP page, tag 2 gives the S/MIME page, and any other tag
 * throws UnexpectedException.
 */
package com.jalnetor.pgp;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.jalnetor.commons.utils.CollectionUtils;
import com.elmelia.TabsPagerAdapter;
import com.elmelia.UnexpectedException;

class HelpPagerAdapter extends TabsPagerAdapter {
    HelpPagerAdapter(HelpActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    final HelpActivity activity;

    @Override
    protected Fragment createFragment(Object groupingTag, String text) {

        Fragment f;

        // Tags are compared with areEqual against boxed Integers, which match the int tags that
        // HelpActivity passes to addTab.
        if (CollectionUtils.areEqual(groupingTag, Integer.valueOf(1))) {
            f = activity.openPgpFragment;
        } else if (CollectionUtils.areEqual(groupingTag, Integer.valueOf(2))) {
            f = activity.smimeFragment;
        } else {
            throw new UnexpectedException(groupingTag);
        }

        return f;
    }

}
