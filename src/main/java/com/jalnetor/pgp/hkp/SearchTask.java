/*
 * Adapts SearchBoxController to the key search screen. A submitted query goes to searchKeys and
 * clearing the box goes to clearSearch, both on the activity returned by asActivity.
 */
package com.jalnetor.pgp.hkp;

import android.app.Activity;

import com.jalnetor.activity.UiHost;
import com.jalnetor.pgp.SearchBoxController;

class SearchTask extends SearchBoxController {
    final HkpSearchActivity searchActivity;

    SearchTask(HkpSearchActivity searchActivity, UiHost uiHost, Activity activity) {
        super(uiHost, activity);
        this.searchActivity = searchActivity;
    }

    @Override
    protected void onSearch(String query) {
        searchActivity.asActivity().searchKeys(query);
    }

    @Override
    protected void onCleared() {
        searchActivity.asActivity().clearSearch();
    }
}
