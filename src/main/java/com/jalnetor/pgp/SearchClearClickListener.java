/*
 * Click listener for the clear button that hands off to clearSearchBox, which empties and searches
 * only when there was text, then always calls onCleared.
 */
package com.jalnetor.pgp;

import android.view.View;

class SearchClearClickListener implements View.OnClickListener {
    final SearchBoxController owner;

    SearchClearClickListener(SearchBoxController searchBoxController) {
        this.owner = searchBoxController;
    }

    @Override
    public void onClick(View v) {
        owner.clearSearchBox();
    }
}
