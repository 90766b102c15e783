/*
 * Dialog click listener that runs its action for any button, ignoring which one, and does nothing
 * when the action is null.
 */
package com.jalnetor.pgp;

import android.content.DialogInterface;

class RunnableDialogListener implements DialogInterface.OnClickListener {
    private final Runnable action;

    RunnableDialogListener(Runnable action) {
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (action != null) {
            action.run();
        }
    }
}
