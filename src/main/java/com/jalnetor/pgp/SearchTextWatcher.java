/*
 * Text watcher that restarts the controller's delayed-search timer after every edit, pushing the
 * pending search back; the before-change and on-change callbacks do nothing.
 */
package com.jalnetor.pgp;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
    final SearchBoxController owner;

    SearchTextWatcher(SearchBoxController searchBoxController) {
        this.owner = searchBoxController;
    }

    @Override
    public void afterTextChanged(Editable s) {
        owner.delayedSearch.restart();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
