/*
 * Dialog click listener that runs its action for whichever button was pressed; a null action makes
 * the click do nothing.
 */
package com.jalnetor.pgp;

import android.content.DialogInterface;

class RunnableClickListener implements DialogInterface.OnClickListener {
    private final Runnable action;

    RunnableClickListener(Runnable action) {
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (action != null) {
            action.run();
        }
    }
}
