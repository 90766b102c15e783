/*
 * Dialog button listener that passes the EditText's current text to a callback, whichever button
 * was pressed, and then dismisses the dialog.
 */
package com.jalnetor.pgp;

import android.content.DialogInterface;
import android.widget.EditText;

import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.pgp.callbacks.Consumer;

class TextSubmitListener implements DialogInterface.OnClickListener {
    private final Consumer callback;
    private final EditText input;

    TextSubmitListener(Consumer myCallback, EditText inputText) {
        callback = myCallback;
        input = inputText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.accept(CollectionUtils.textOf(input));
        // Dismissal comes after the callback, so if the callback throws, the dialog stays open.
        dialog.dismiss();
    }
}
