/*
 * Click listener for the search button that runs the controller's search at once, without touching
 * the timer or the keyboard.
 */
package com.jalnetor.pgp;

import android.view.View;

class SearchButtonClickListener implements View.OnClickListener {
    final SearchBoxController owner;

    SearchButtonClickListener(SearchBoxController searchBoxController) {
        this.owner = searchBoxController;
    }

    @Override
    public void onClick(View v) {
        owner.performSearch();
    }
}
