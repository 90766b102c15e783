package com.jalnetor.pgp.hkp;

import android.app.Activity;

import com.jalnetor.activity.UiHost;
import com.jalnetor.pgp.SearchBoxController;

/**
 * Connects the search box to the search activity: a submitted query runs doQuery and clearing the
 * box runs clearSearch.
 */
class SearchTask extends SearchBoxController {
    final HkpSearchActivity activity2;

    SearchTask(HkpSearchActivity activity2, UiHost uiHost, Activity activity) {
        super(uiHost, activity);
        this.activity2 = activity2;
    }

    @Override
    protected void onSearch(String query) {
        activity2.asActivity().searchKeys(query);
    }

    @Override
    protected void onCleared() {
        activity2.asActivity().clearSearch();
    }
}
