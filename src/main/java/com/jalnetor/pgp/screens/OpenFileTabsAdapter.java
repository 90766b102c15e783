/*
 * Maps tab keys to the fragments OpenFileActivity has already created: key 1 gives detailsTab, key
 * 2 gives certificatesTab, and any other key throws UnexpectedException. These keys must match the
 * ones passed to addTab in setupTabs.
 */
package com.jalnetor.pgp.screens;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.jalnetor.commons.utils.CollectionUtils;
import com.elmelia.UnexpectedException;
import com.elmelia.TabsPagerAdapter;

class OpenFileTabsAdapter extends TabsPagerAdapter {

    final OpenFileActivity activity;

    OpenFileTabsAdapter(OpenFileActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    protected Fragment createFragment(Object tabKey, String caption) {
        Fragment fragment;
        if (CollectionUtils.equal(tabKey, 1)) {
            fragment = activity.detailsTab;
        } else if (CollectionUtils.equal(tabKey, 2)) {
            fragment = activity.certificatesTab;
        } else {
            throw new UnexpectedException(tabKey);
        }
        return fragment;
    }
}
