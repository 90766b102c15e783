/*
 * Key listener on the search box that turns Enter into submitSearch and consumes the event.
 */
package com.jalnetor.pgp;

import android.view.KeyEvent;
import android.view.View;

class SearchEnterKeyListener implements View.OnKeyListener {
    final SearchBoxController owner;

    SearchEnterKeyListener(SearchBoxController searchBoxController) {
        this.owner = searchBoxController;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down event submits, so one press searches once; key-up and other keys
        // return false for the EditText to handle.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && keyCode == KeyEvent.KEYCODE_ENTER) {
            owner.submitSearch();
            return true;
        }
        return false;
    }
}
