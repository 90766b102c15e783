/*
 * Key listener that hides the soft keyboard and runs a supplied action when Enter is pressed.
 */
package com.jalnetor.pgp;

import android.view.KeyEvent;
import android.view.View;

class EnterKeyListener implements View.OnKeyListener {
    private final Runnable action;

    EnterKeyListener(Runnable action) {
        this.action = action;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down Enter is consumed; key-up and other keys return false so the view still
        // handles them.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && keyCode == KeyEvent.KEYCODE_ENTER) {
            PgpCertificateHelper.hideKeyboard(v);
            action.run();
            return true;
        }
        return false;
    }
}
